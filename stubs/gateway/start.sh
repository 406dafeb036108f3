#!/usr/bin/env bash
# Starts the stand-in for the app's web gateway: installs and starts MariaDB where missing, lays the
# database gpsdata, its user gps (password gps) and the Locations table (schema.sql), and starts
# Gateway.java on 127.0.0.1:${GATEWAY_PORT:-8089}. Does nothing that is already done.
set -euo pipefail
cd "$(dirname "$0")/../.."
PORT=${GATEWAY_PORT:-8089}
DRIVER=org.mariadb.jdbc:mariadb-java-client:3.5.7
JAR=target/gateway/mariadb-java-client-3.5.7.jar

if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    service mariadb start
fi
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS gpsdata;
CREATE USER IF NOT EXISTS 'gps'@'localhost' IDENTIFIED BY 'gps';
GRANT ALL ON gpsdata.* TO 'gps'@'localhost';
SQL
mariadb -uroot gpsdata < stubs/gateway/schema.sql

up() { (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; }
if ! up; then
    [ -f "$JAR" ] || mvn -B -ntp -q dependency:copy -Dartifact=$DRIVER -DoutputDirectory=target/gateway
    nohup java -cp "$JAR" stubs/gateway/Gateway.java "$PORT" > target/gateway/gateway.log 2>&1 &
    for _ in $(seq 60); do up && break; sleep 0.5; done
    up || { cat target/gateway/gateway.log; exit 1; }
fi
echo "gateway stand-in on http://127.0.0.1:$PORT"
