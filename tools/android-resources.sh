#!/usr/bin/env bash
# Build step, run by Maven in generate-sources. It unpacks the AARs onto the class paths, links
# the app's resources and the AARs' with Debian's aapt into target/resources.ap_ (the app keeps
# its committed R.java), writes the libraries' R classes and Robolectric's test_config.properties,
# and makes the stand-in server's hosts file and keys (see README).
set -euo pipefail
pw=$1
t=$PWD/target
rm -rf "$t/aar" "$t/res" "$t/aapt" "$t/stub" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/res" "$t/aapt" "$t/stub" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/framework" "$t/assets"

# $1: the file that dependency:build-classpath wrote; $2: where the classes go
unpack() {
  { tr ':' '\n' < "$1"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unpack "$t/aar-main.txt" "$t/classes"
unpack "$t/aar-test.txt" "$t/test-classes"

# aapt v1 reads older resource syntax: rewrite copies of the AARs' res folders
res_args=()
for d in "$t"/aar/*/; do
  [ -d "$d/res" ] || continue
  n=$(basename "$d")
  cp -r "$d/res" "$t/res/$n"
  find "$t/res/$n" -path '*/values*' -name '*.xml' -exec sed -E -i \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$t/res/$n" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$t/res/$n")
done

unzip -qo "$t/framework.jar" AndroidManifest.xml resources.arsc -d "$t/framework"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A "$t/assets" -I "$t/framework" -J "$t/aapt" --output-text-symbols "$t/aapt" -F "$t/resources.ap_"
python3 tools/library-r.py "$t/aapt/R.txt" "$t/generated-sources/r" "$t"/aar/*/

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.zaldanix.gbu_timetables
PROPS

# The stand-in server (stubs/host/StubServer.java) answers for the app's hosts on this machine.
echo "127.0.0.1 localhost timetable.example notices.example api.example $(uname -n)" > "$t/stub/hosts"
cd "$t/stub"
k() { keytool -storepass "$pw" -keypass "$pw" "$@"; }
k -genkeypair -alias ca -dname CN=stub-ca -ext bc:c -keyalg RSA -validity 3650 -keystore ca.p12 2>/dev/null
k -genkeypair -alias server -dname CN=timetable.example -keyalg RSA -validity 3650 -keystore server.p12 2>/dev/null
k -exportcert -rfc -alias ca -keystore ca.p12 > ca.pem
k -certreq -alias server -keystore server.p12 | k -gencert -rfc -alias ca -keystore ca.p12 -validity 3650 \
  -ext SAN=dns:timetable.example,dns:notices.example,dns:api.example,dns:localhost > server.pem
k -importcert -noprompt -alias ca -file ca.pem -keystore server.p12
k -importcert -alias server -file server.pem -keystore server.p12
k -importcert -noprompt -alias ca -file ca.pem -keystore trust.p12
