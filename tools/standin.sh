#!/usr/bin/env bash
# Starts or stops the backend stand-in server (stubs/server). `start` also makes, once, what the JVM
# needs to reach it: target/hosts (every backend host -> 127.0.0.1) and a self-signed certificate for
# those hosts in target/standin.jks (the trust store handed to the JVM).
# STANDIN_DIR (default target, the build folder) and STANDIN_IP (default 127.0.0.1) let several
# builds run side by side, each with its own server.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
dir=${STANDIN_DIR:-$top/target}
ip=${STANDIN_IP:-127.0.0.1}
mkdir -p "$dir"
case "${1:-start}" in
start)
  hosts=$(grep -v '^#' "$top/stubs/server/hosts.txt" | tr '\n' ' ')
  echo "$ip $hosts" > "$dir/hosts"
  if [ ! -f "$dir/standin.jks" ]; then
    san=$(for h in $hosts; do printf 'DNS:%s,' "$h"; done)
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=standin -addext "subjectAltName=${san%,}" \
      -keyout "$dir/standin-key.pem" -out "$dir/standin-cert.pem" 2>/dev/null
    keytool -importcert -noprompt -alias standin -file "$dir/standin-cert.pem" \
      -keystore "$dir/standin.jks" -storepass standin >/dev/null 2>&1
  fi
  "$0" stop
  nohup python3 "$top/stubs/server/standin.py" --seed "$top/stubs/server/seed" \
    --cert "$dir/standin-cert.pem" --key "$dir/standin-key.pem" --bind "$ip" > "$dir/standin.log" 2>&1 &
  echo $! > "$dir/standin.pid"
  for _ in $(seq 50); do
    grep -q "stand-in server on" "$dir/standin.log" 2>/dev/null && exit 0
    sleep 0.1
  done
  cat "$dir/standin.log" >&2; exit 1 ;;
stop)
  if [ -f "$dir/standin.pid" ]; then kill "$(cat "$dir/standin.pid")" 2>/dev/null || true; rm -f "$dir/standin.pid"; fi ;;
esac
