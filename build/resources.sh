#!/usr/bin/env bash
# Build step (generate-sources): takes classes.jar and res/ out of each AAR that Maven copied to
# target/aars, puts the classes on the class path (target/classes), then runs aapt over the
# manifest, src/main/res and the AARs' res/: R.java for the app's and the AARs' packages, and the
# resource package and test config that Robolectric loads.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/aar" "$target/classes" "$gen" "$target/test-classes/com/android/tools"

# The module packages whose R the code imports: they share the one res/.
packages=com.velberia.walkman:com.evromex.media.core:com.evromex.media.ui:com.google.android.exoplayer2:com.velberia.course:com.velberia.ciba.ui.library:com.velberia.ciba.tiktok:com.velberia.ciba.zhuanlan:com.velberia.ciba.base:com.velberia.ciba.ocr:com.velberia.xiaobai
res_args=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -f "$dir/AndroidManifest.xml" ] || [ "$aar" -nt "$dir/AndroidManifest.xml" ]; then
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*' >/dev/null 2>&1 || true
    # aapt reads the <item type="id"> form of newer AARs' <id> tags
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' \
      -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
    touch "$dir/AndroidManifest.xml"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 'module-info.class' >/dev/null 2>&1 || true
  done
  # The pre-androidx support classes are there for the libraries built on them; their resources
  # are androidx core's under the same names.
  case $name in *-28.0.0) continue;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages=$packages:$pkg
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$packages" \
  -F "$target/resources.ap_"

# Every R is compiled, also those that only the AARs' classes use at run time.
mkdir -p "$target/staged" && cp -r "$gen"/. "$target/staged/"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.velberia
PROPS
