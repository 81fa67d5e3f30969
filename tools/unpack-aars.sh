#!/usr/bin/env bash
# Unpacks each AAR: its res/ for aapt, its classes onto the class path (androidx.test into test-classes).
set -e
src=$1; out=$2; classes=$3; testclasses=$4
mkdir -p "$out" "$classes" "$testclasses"
for f in "$src"/*.aar; do
  [ -f "$f" ] || continue
  name=$(basename "$f" .aar)
  unzip -q -o "$f" -d "$out/$name"
  dest=$classes
  case "$name" in androidx.test*) dest=$testclasses ;; esac
  if [ -f "$out/$name/classes.jar" ]; then
    unzip -q -o "$out/$name/classes.jar" -d "$dest" -x 'META-INF/*' || true
  fi
done
