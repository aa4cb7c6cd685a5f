#!/usr/bin/env bash
# Prepares a database on the local PostgreSQL: creates the role and the database when absent, and
# loads the schema and the initial rows into a database that has no tables yet.
# Usage: bash banco.sh [nome do banco]   (default: utilitario; run as root or as the postgres user)
set -euo pipefail
cd "$(dirname "$0")"
BANCO=${1:-utilitario}
SUPER="psql -v ON_ERROR_STOP=1 -qtA"
[ "$(id -u)" = 0 ] && SUPER="runuser -u postgres -- $SUPER"

if [ -z "$($SUPER -c "SELECT 1 FROM pg_roles WHERE rolname = 'utilitario'")" ]; then
    $SUPER -c "CREATE ROLE utilitario LOGIN PASSWORD 'utilitario'"
fi
if [ -z "$($SUPER -c "SELECT 1 FROM pg_database WHERE datname = '$BANCO'")" ]; then
    $SUPER -c "CREATE DATABASE $BANCO OWNER utilitario"
fi
export PGPASSWORD=utilitario
USUARIO="psql -v ON_ERROR_STOP=1 -qtA -h localhost -U utilitario -d $BANCO"
if [ -z "$($USUARIO -c "SELECT 1 FROM pg_tables WHERE tablename = 'configuracao'")" ]; then
    $USUARIO -f src/main/resources/schema.sql -f src/main/resources/dados-iniciais.sql > /dev/null
fi
