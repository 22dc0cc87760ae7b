#!/usr/bin/env bash
# Stand-in KEGG cache: starts MariaDB if it isn't running, creates the database kegg_cache and
# its user kegg, and loads kegg-cache.sql. Run as root.
set -euo pipefail
cd "$(dirname "$0")"
if ! mysqladmin ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld
    chown mysql:mysql /run/mysqld
    mysqld_safe >/dev/null 2>&1 &
    for i in $(seq 30); do
        mysqladmin ping >/dev/null 2>&1 && break
        sleep 1
    done
fi
mysql -e "CREATE DATABASE IF NOT EXISTS kegg_cache;
    CREATE USER IF NOT EXISTS 'kegg'@'localhost' IDENTIFIED BY 'kegg';
    GRANT ALL ON kegg_cache.* TO 'kegg'@'localhost';"
mysql kegg_cache < kegg-cache.sql
