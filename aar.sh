#!/bin/sh
# Unpacks Maven's AARs: classes into target/classes, resources to aapt, which writes R.
set -e
cd target/aar
for aar in *.aar; do unzip -qo "$aar" -d "${aar%.aar}"; done
for jar in */classes.jar; do unzip -qo "$jar" -d ../classes; done
mkdir -p ../generated-sources/r
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res $(printf ' -S %s' */res) \
  -A ../../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J ../generated-sources/r \
  -F ../resources.ap_ --extra-packages android.support.v7.appcompat
