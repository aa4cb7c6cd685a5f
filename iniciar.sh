#!/usr/bin/env bash
# Starts the program from the project root (it reads hibernate.cfg.xml and recursos/ from here):
# builds the jar when missing and, when the local PostgreSQL answers, prepares its database first.
set -euo pipefail
cd "$(dirname "$0")"
if pg_isready -q -h localhost; then
    bash banco.sh utilitario
fi
[ -f target/utilitario-1.0.jar ] || mvn -q -B package -DskipTests
exec java -Duser.language=pt -Duser.country=BR -jar target/utilitario-1.0.jar
