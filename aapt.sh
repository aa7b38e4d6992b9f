#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support library's AARs, puts their
# classes on the class path (target/classes; androidx test AARs in target/test-classes) and
# compiles the app's and the AARs' resources with aapt into R.java and target/app.apk.
set -e
cd target/aar
res=
for a in *.aar; do
  d=${a%.aar}
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  out=../classes
  case $d in androidx.*) out=../test-classes ;; esac
  mkdir -p $out
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $out -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then res="$res -S target/aar/$d/res"; fi
done
cd ../..
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.compat:android.support.v7.cardview:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.transition \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/app.apk -S src/main/res $res
