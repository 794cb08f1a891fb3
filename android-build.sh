#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AAR libraries that maven-dependency-plugin copied,
# puts their classes on the class path, runs aapt once over the app's and the libraries'
# resources (R classes and target/resources.ap_), and tells Robolectric where the result is.
# Usage: android-build.sh <project dir> <target dir>
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # <aar folder> <classes folder> <list of unpacked folders>
  mkdir -p "$2"
  : >"$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
    done
    echo "$dir" >>"$3"
  done
}

unpack "$target/aar/compile" "$target/classes" "$target/aar/compile.list"
unpack "$target/aar/test" "$target/test-classes" "$target/aar/test.list"

# The app's res comes first: with aapt the first -S wins. The androidx libraries' res stays out
# (their attrs clash with the support library's), but their code reads their own R.
res=(-S "$base/src/main/res")
packages=()
while read -r dir; do
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
  [ -s "$dir/R.txt" ] && packages+=("$package")
  case "$package" in androidx.*) continue ;; esac
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done <"$target/aar/compile.list"

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" -I "$framework" --auto-add-overlay --extra-packages "$extra" \
  -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat >"$config/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.oblerix.app.customer_zalon
EOF
