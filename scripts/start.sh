#!/usr/bin/env bash
# The README's start command: starts the coin-price server stand-in (stubs/CoinPriceServer.java) on
# localhost, then the app under Robolectric with api.url and search.url pointing at it
# (src/test/java/com/ixribex/AppStart.java). The port is the first argument, 8765 by default.
set -euo pipefail
cd "$(dirname "$0")/.."
port="${1:-8765}"
java stubs/CoinPriceServer.java "$port" &
server=$!
trap 'kill "$server"' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do
  kill -0 "$server"
  sleep 0.5
done
mvn -B -q test -Dtest=AppStart -Dapi.url="http://localhost:$port" -Dsearch.url="http://localhost:$port"
