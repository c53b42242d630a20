#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, res and manifest beside them)
# and makes R and target/resources.ap_ with Debian's aapt.
set -e
T=target; A=$T/aar; C=$T/classes; R=$T/generated-sources/r
mkdir -p $C $R
RES=; PKGS=
for f in $A/*.aar; do
  d=$A/$(basename $f .aar)
  if [ ! -d $d ]; then
    mkdir -p $d
    (cd $d && jar xf ../$(basename $f) classes.jar AndroidManifest.xml res 2>/dev/null || true)
    if [ -d $d/res ]; then
      find $d/res -name '*.xml' -path '*values*' -exec sed -i \
        -e 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' \
        -e 's|<id name=\("[^"]*"\)></id>|<item type="id" name=\1/>|g' {} +
    fi
  fi
  [ -f $d/classes.jar ] && [ ! -f $d/.unpacked ] && (cd $C && jar xf ../aar/$(basename $d)/classes.jar) && touch $d/.unpacked
  [ -d $d/res ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $R -F $T/resources.ap_ --extra-packages ${PKGS#:}
