#!/bin/bash
# Unpacks AAR classes (test-only AARs into test-classes) and makes R + resources.ap_ with Debian's aapt.
set -e
t=target; rm -rf $t/aar; S=(); P=com.yc.basis
x() { mkdir -p $t/aar/$2 $3; unzip -qo $1 -d $t/aar/$2; [ ! -f $t/aar/$2/classes.jar ] || unzip -qo $t/aar/$2/classes.jar -d $3; }
for a in $t/aars-test/*.aar; do n=$(basename $a .aar); [ -e $t/aars/$n.aar ] || x $a $n $t/test-classes; done
for a in $t/aars/*.aar; do
  n=$(basename $a .aar); d=$t/aar/$n; x $a $n $t/classes
  [ -d $d/res ] || continue
  S+=(-S $d/res); P+=:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  [ ! -f $d/res/values/values.xml ] || sed -i 's/<id name=/<item type="id" name=/' $d/res/values/values.xml
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $P -J $t/generated-sources/r -F $t/resources.ap_
