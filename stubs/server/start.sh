#!/bin/sh
# Starts the backend stand-in (server.py) on https://prod-server.example/ = 127.0.0.1:443; it also
# answers the app's file host (cdn.example) and its error-report host (log-report.example).
# Everything it makes goes to target/server/ of the repository: cert.pem/key.pem (self-signed for
# the NAMES below), truststore.jks (storepass changeit), hosts (for -Djdk.net.hosts.file),
# server.pid and server.log. Idempotent: a running, answering server is left alone unless
# RESTART=1 is set (then it is restarted). PORT and HOST may be overridden from the environment.
set -eu
HERE=$(cd "$(dirname "$0")" && pwd)
ROOT=$(cd "$HERE/../.." && pwd)
OUT="$ROOT/target/server"
HOST=${HOST:-127.0.0.1}
PORT=${PORT:-443}
mkdir -p "$OUT"
cd "$OUT"

NAMES="prod-server.example test-server.example cdn.example log-report.example"
if [ ! -s cert.pem ] || [ ! -s key.pem ] || ! openssl x509 -in cert.pem -noout -ext subjectAltName | grep -q log-report.example; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -keyout key.pem -out cert.pem \
        -subj "/CN=prod-server.example" \
        -addext "subjectAltName=$(for n in $NAMES; do printf 'DNS:%s,' "$n"; done)DNS:localhost,IP:127.0.0.1" \
        2>/dev/null
    rm -f truststore.jks
fi
if [ ! -s truststore.jks ]; then
    keytool -importcert -noprompt -alias prod-server.example -file cert.pem \
        -keystore truststore.jks -storetype JKS -storepass changeit >/dev/null 2>&1 \
        || { echo "keytool -importcert failed" >&2; exit 1; }
fi
{ echo "127.0.0.1 localhost"; for n in $NAMES; do echo "$HOST $n"; done; echo "127.0.0.1 $(hostname)"; } > hosts

answers() {
    curl -fsS -o /dev/null --max-time 3 --cacert "$OUT/cert.pem" \
        --resolve "prod-server.example:$PORT:$HOST" "https://prod-server.example:$PORT/initConfig"
}
running() {
    [ -s server.pid ] && kill -0 "$(cat server.pid)" 2>/dev/null \
        && grep -q server.py "/proc/$(cat server.pid)/cmdline" 2>/dev/null
}

if running; then
    if [ "${RESTART:-0}" != 1 ] && answers 2>/dev/null; then
        echo "server already running (pid $(cat server.pid)) on https://prod-server.example:$PORT/"
        exit 0
    fi
    "$HERE/stop.sh"
fi

nohup python3 -u "$HERE/server.py" --host "$HOST" --port "$PORT" --cert cert.pem --key key.pem \
    --data "$HERE/data.json" >> server.log 2>&1 < /dev/null &
echo $! > server.pid

i=0
until answers 2>/dev/null; do
    i=$((i + 1))
    if [ $i -ge 50 ] || ! kill -0 "$(cat server.pid)" 2>/dev/null; then
        echo "server did not come up; last lines of $OUT/server.log:" >&2
        tail -n 20 server.log >&2
        exit 1
    fi
    sleep 0.2
done
echo "server running (pid $(cat server.pid)) on https://prod-server.example:$PORT/ -> $HOST; log: $OUT/server.log"
