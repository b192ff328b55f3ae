#!/usr/bin/env bash
# The README's test command: starts the backend stand-in, builds the app and runs its Robolectric tests.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/standin.sh start
trap 'bash tools/standin.sh stop' EXIT
mvn -B -ntp test
