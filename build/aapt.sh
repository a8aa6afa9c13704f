#!/usr/bin/env bash
# Puts the AARs' classes on the class path, then links src/main/res with the libraries' resources through
# Debian's aapt2: R for the app and for each library package (compiled into target/classes), the resources apk
# that Robolectric reads, and its test config.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
# Each AAR: its classes onto the class path (target/classes), its res/, manifest and R.txt kept for aapt.
for aar in "$target"/aar-files/*.aar "$target"/aar-res-files/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  case "$aar" in */aar-res-files/*) dir="$target/aar-res/$name" ;; *) dir="$target/aar/$name" ;; esac
  [ "$aar" -nt "$dir" ] || continue
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir" 2>/dev/null || true
  # aapt2's <id name=".."/> is <item type="id" name=".."/> to Debian's aapt
  find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  case "$aar" in */aar-files/*)
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qo "$jar" -x "META-INF/MANIFEST.MF" -d "$target/classes" || [ $? -eq 11 ]  # 11: a jar with no classes
    done ;;
  esac
done
res_args=(-S "$root/src/main/res")
packages=()
for dir in "$target"/aar/*/; do
  name=$(basename "$dir")
  res="$dir/res"
  [ -d "$target/aar-res/$name/res" ] && res="$target/aar-res/$name/res"
  [ -d "$res" ] && res_args+=(-S "$res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'se.synenia.media.reader' | paste -sd: -)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
# aapt2: each library's res folder is an overlay, the app's last, so that the app's resources win.
flat="$target/aapt2-flat"; rm -rf "$flat"; mkdir -p "$flat"
overlays=()
for ((i=${#res_args[@]}-1; i>0; i-=2)); do
  aapt2 compile --dir "${res_args[$i]}" -o "$flat/$i.zip"; overlays+=(-R "$flat/$i.zip")
done
aapt2 link --auto-add-overlay --no-version-vectors --manifest "$root/src/main/AndroidManifest.xml" "${overlays[@]}" \
  "${assets[@]}" -I "$framework" --java "$target/generated-sources/r" --extra-packages "$extra" -o "$target/resources.ap_"
find "$target/generated-sources/r" -name R.java > "$target/r-sources.txt"
javac -nowarn -source 17 -target 17 -d "$target/classes" @"$target/r-sources.txt"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=se.synenia.media.reader
PROPS
