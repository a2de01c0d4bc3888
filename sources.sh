#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources): lays target/build-src, the tree javac and
# kotlinc compile: every .java/.kt file of src/main/java and stubs/src/main/java, less the files that
# excluded-sources.txt names (paths relative to src/main/java; '#' starts a comment).
set -euo pipefail
OUT=target/build-src
rm -rf "$OUT"; mkdir -p "$OUT"
grep -v '^[[:space:]]*\(#\|$\)' excluded-sources.txt | sed 's/[[:space:]]*#.*//' | sort -u > target/excluded.lst || true
for root in src/main/java stubs/src/main/java; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') | sort \
    | comm -23 - target/excluded.lst | while read -r f; do
      mkdir -p "$OUT/$(dirname "$f")"; ln -sf "$PWD/$root/$f" "$OUT/$f"
    done
done
echo "sources.sh: $(find "$OUT" -type l | wc -l) files in the build, $(wc -l < target/excluded.lst) excluded"
