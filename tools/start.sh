#!/usr/bin/env bash
# The README's start command: starts the backend stand-in and runs the app in Robolectric from the
# manifest's launcher activity; prints what the screen shows and saves target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/standin.sh start
trap 'bash tools/standin.sh stop' EXIT
mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtest.output.to.file=false
