#!/bin/bash
# Starts the local stand-ins for the app's back ends in the background, each only if it is not
# already answering, and waits until each answers. Safe to run again.
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd)

# Answers when something accepts connections on 127.0.0.1:$1.
answers() {
    (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null
}

# Waits up to $2 seconds for port $1.
wait_for() {
    for _ in $(seq 1 $(($2 * 2))); do
        answers "$1" && return 0
        sleep 0.5
    done
    return 1
}

# ---------- REST stub server (stubs/server): app API, analytics, invite form, Keen IO ----------
STUB_PORT=8089
STUB_STATE=${STUB_STATE_DIR:-$ROOT/target/stub-server-state}
if ! answers $STUB_PORT; then
    mkdir -p "$STUB_STATE"
    nohup java "$ROOT/stubs/server/StubServer.java" $STUB_PORT "$ROOT/stubs/server/seed" "$STUB_STATE" \
        > "$STUB_STATE/server.log" 2>&1 &
    if ! wait_for $STUB_PORT 60; then
        echo "stub server did not start; see $STUB_STATE/server.log" >&2
        exit 1
    fi
fi
echo "stub server: http://127.0.0.1:$STUB_PORT (state in $STUB_STATE)"

# ---------- Parse: the real parse-server on PostgreSQL (parse/) ----------
sh "$ROOT/parse/start.sh"
