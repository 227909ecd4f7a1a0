#!/bin/bash
# Starts the app under Robolectric (see README): the feed stand-in serves stubs/feed/site on this
# machine, and the app's http://apps.example/ requests reach it through the JVM's proxy settings.
set -e
cd "$(dirname "$0")"
PORT=${FEED_PORT:-8089}
java stubs/feed/FeedServer.java stubs/feed/site "$PORT" &
trap 'kill $!' EXIT
mvn -q -B test -Dtest=Start -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT"
