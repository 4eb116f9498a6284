#!/bin/sh
# Starts the app's Parse back end: parse-server (npm, pinned in package-lock.json) on the local
# PostgreSQL 15 cluster with PostGIS (Debian packages). Idempotent; run as root.
# Log: /tmp/parse-server.log. Server: http://127.0.0.1:1337/parse
set -e
cd "$(dirname "$0")"
DIR=$(pwd)
HEALTH=http://127.0.0.1:1337/parse/health

[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund

[ -n "$(pg_lsclusters -h)" ] || pg_createcluster 15 main
pg_lsclusters -h | grep -q online || pg_ctlcluster 15 main start

psql_pg() { runuser -u postgres -- psql -X -q -t -A -v ON_ERROR_STOP=1 "$@"; }
[ -n "$(psql_pg -c "SELECT 1 FROM pg_roles WHERE rolname = 'dwnld'")" ] ||
    psql_pg -c "CREATE ROLE dwnld LOGIN PASSWORD 'dwnld'"
[ -n "$(psql_pg -c "SELECT 1 FROM pg_database WHERE datname = 'dwnld_parse'")" ] ||
    psql_pg -c "CREATE DATABASE dwnld_parse OWNER dwnld"
psql_pg -d dwnld_parse -c "SET client_min_messages = warning" -c "CREATE EXTENSION IF NOT EXISTS postgis"

curl -sf "$HEALTH" >/dev/null && exit 0

# --enforcePrivateUsers false: new users are publicly readable (hosted Parse's default), so
# readers see who wrote a topic or comment.
PARSE_SERVER_LOGS_FOLDER=/tmp/parse-server-logs setsid nohup node_modules/.bin/parse-server \
    --appId dwnldPreviewApp --clientKey dwnldClientKey --masterKey dwnldMasterKey \
    --databaseURI postgres://dwnld:dwnld@127.0.0.1:5432/dwnld_parse \
    --cloud "$DIR/cloud/main.js" \
    --host 127.0.0.1 --port 1337 --serverURL http://127.0.0.1:1337/parse \
    --allowClientClassCreation true --enforcePrivateUsers false \
    >/tmp/parse-server.log 2>&1 </dev/null &

i=0
until curl -sf "$HEALTH" >/dev/null; do
    i=$((i + 1))
    if [ $i -ge 120 ]; then
        echo "parse-server did not answer $HEALTH; see /tmp/parse-server.log" >&2
        tail -20 /tmp/parse-server.log >&2
        exit 1
    fi
    sleep 1
done

# The fields the app queries, so that on PostgreSQL a query on a field nobody has written yet
# finds no rows instead of failing. Each call that finds the class or field already there is
# refused, which leaves it as it is.
schema() {
    curl -s -o /dev/null -X "$1" -H "X-Parse-Application-Id: dwnldPreviewApp" -H "X-Parse-Master-Key: dwnldMasterKey" \
        -H "Content-Type: application/json" -d "{\"fields\": {$3}}" "http://127.0.0.1:1337/parse/schemas/$2"
}
for class in Topic Comment Annotation; do schema POST $class ""; done
schema PUT Topic '"articleId": {"type": "Number"}'
schema PUT Topic '"partnerApiId": {"type": "String"}'
schema PUT Comment '"replyParent": {"type": "Pointer", "targetClass": "Comment"}'
schema PUT Annotation '"type": {"type": "String"}'
schema PUT Annotation '"user": {"type": "Pointer", "targetClass": "_User"}'
schema PUT Annotation '"comment": {"type": "Pointer", "targetClass": "Comment"}'
schema PUT Annotation '"topic": {"type": "Pointer", "targetClass": "Topic"}'
echo "parse-server up at http://127.0.0.1:1337/parse"
