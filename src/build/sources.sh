#!/usr/bin/env bash
# Run by exec-maven-plugin (execution "sources", phase generate-sources).
# Copies src/main/java to $2, less the first-commit files that do not compile yet: those are listed,
# one path relative to src/main/java a line, in src/build/excluded/*.txt (one list per open issue;
# the lists only shrink as the issues land).
set -euo pipefail
BASEDIR="$1"; OUT="$2"
rm -rf "$OUT"; mkdir -p "$OUT"
cp -a "$BASEDIR/src/main/java/." "$OUT/"
shopt -s nullglob
for list in "$BASEDIR"/src/build/excluded/*.txt; do
  while IFS= read -r path || [ -n "$path" ]; do
    case "$path" in ''|'#'*) continue ;; esac
    rm -f "$OUT/$path"
  done < "$list"
done
