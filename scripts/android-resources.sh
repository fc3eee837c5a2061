#!/usr/bin/env bash
# Brings the AARs into the build (classes into target/classes, res into target/aar/NAME) and runs Debian's
# aapt over the app's and the AARs' resources: R sources for every package that uses one, and target/resources.ap_.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r
pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && (cd $T/classes && unzip -qq -o "../aar/$name/classes.jar" -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || true)
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)">[^<]*</id>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    fi
    touch "$dir/.unpacked"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
for aar in $T/aars-test/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f "$T/aars/$name.aar" ] && continue
  tmp=$(mktemp -d)
  unzip -q -o "$aar" classes.jar -d "$tmp" 2>/dev/null || true
  [ -f "$tmp/classes.jar" ] && (cd $T/test-classes && unzip -qq -o "$tmp/classes.jar" -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || true)
  rm -rf "$tmp"
done
# The app's own packages that read an R class: an import of pkg.R, or R.x.y inside the package.
own=$( { grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' src/main/java stubs 2>/dev/null | sed -E 's/^import (.*)\.R;/\1/';
         grep -rlE '(^|[^.A-Za-z0-9_])R\.(id|layout|string|drawable|mipmap|color|dimen|style|array|anim|attr|styleable|raw|xml|integer|bool|font)\.' src/main/java stubs 2>/dev/null \
           | xargs -r grep -hoE '^package [a-zA-Z0-9_.]+' | sed 's/^package //'; } | sort -u)
pkgs+=($own)
manifest_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$manifest_pkg" | paste -sd: -)
resdirs=(-S src/main/res)
for d in $T/aar/*/res; do [ -d "$d" ] && resdirs+=(-S "$d"); done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resdirs[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
# The Kotlin compiler takes whole folders: give it src/main/java less the pom's compiler excludes.
rm -rf $T/included-src; mkdir -p $T/included-src
sed -n 's#.*<exclude>\(.*\.java\)</exclude>.*#\1#p' pom.xml > $T/excluded.txt
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | grep -vxF -f "$T/excluded.txt" || true) \
  | while read -r f; do mkdir -p "$T/included-src/$(dirname "$f")"; ln "src/main/java/$f" "$T/included-src/$f" 2>/dev/null || cp "src/main/java/$f" "$T/included-src/$f"; done
