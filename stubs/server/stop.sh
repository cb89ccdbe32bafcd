#!/bin/sh
# Stops the server started by start.sh, using target/server/server.pid.
set -eu
HERE=$(cd "$(dirname "$0")" && pwd)
PIDFILE="$(cd "$HERE/../.." && pwd)/target/server/server.pid"
if [ ! -s "$PIDFILE" ]; then
    echo "not running (no $PIDFILE)"
    exit 0
fi
PID=$(cat "$PIDFILE")
if kill -0 "$PID" 2>/dev/null && grep -q server.py "/proc/$PID/cmdline" 2>/dev/null; then
    kill "$PID"
    i=0
    while kill -0 "$PID" 2>/dev/null && [ $i -lt 50 ]; do i=$((i + 1)); sleep 0.1; done
    kill -0 "$PID" 2>/dev/null && kill -9 "$PID"
    echo "stopped (pid $PID)"
else
    echo "not running (stale pid $PID)"
fi
rm -f "$PIDFILE"
