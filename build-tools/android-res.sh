#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) with the project base dir.
# 1. unpacks every AAR Maven resolved (list written by dependency:build-classpath) into target/aar/NNN-name
# 2. extracts their classes.jar (+ libs/*.jar) into target/classes, so javac and surefire see them
# 3. runs aapt v1 over the app's res + every AAR's res: R.java for the app and each library package,
#    and a resource apk (target/resources.ap_) for Robolectric
# 4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes
set -euo pipefail
base=$(cd "$1" && pwd)
t="$base/target"
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$fw" ] || {
  echo "aapt or $fw missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# skip when the inputs are the same as at the last run (a stamp of the AAR list, manifest, res, assets)
stamp=$( (cat "$t/aar-classpath.txt"; find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" -type f -printf '%p %s %T@\n' 2>/dev/null | sort) | md5sum)
if [ -f "$t/resources.ap_" ] && [ -f "$t/test-classes/com/android/tools/test_config.properties" ] \
   && [ "$(cat "$t/android-res.stamp" 2>/dev/null)" = "$stamp" ]; then
  exit 0
fi
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
sargs=(); pkgs=(); i=0
IFS=: read -ra aars < "$t/aar-classpath.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  i=$((i+1)); d="$t/aar/$(printf %03d $i)-$(basename "$aar" .aar)"
  mkdir -p "$d"; (cd "$d" && jar xf "$aar")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$t/classes" && jar xf "$j")
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax that aapt v1 rejects: <id name=".."/> and a format on a redeclared android: attr
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # aapt v1 does not resolve forward references to ids declared later with @+id
    find "$d/res" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' -o -path '*/menu*/*.xml' \) \
      -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    sargs+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
rm -rf "$t/classes/META-INF/MANIFEST.MF"
# merged manifest (app + libraries' components/meta-data), used by aapt and by Robolectric
java "$base/build-tools/MergeManifest.java" "$t/AndroidManifest.xml" "$base/src/main/AndroidManifest.xml" "$t"/aar/*/AndroidManifest.xml
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$t/AndroidManifest.xml" \
  -S "$base/src/main/res" "${sargs[@]}" "${assets[@]}" \
  -I "$fw" \
  -J "$t/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$t/resources.ap_"
set +x
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$t/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
PROPS
echo "$stamp" > "$t/android-res.stamp"
