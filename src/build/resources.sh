#!/bin/sh
# Makes R.java for the program and for every AAR's package, and the resource package that
# Robolectric loads, with Debian's aapt. Usage: resources.sh BASEDIR AARDIR RDIR APK FRAMEWORK
set -e
base=$1 aars=$2 rdir=$3 apk=$4 framework=$5
libs="" packages=""
for d in "$aars"/main/*.x; do
	[ -f "$d/AndroidManifest.xml" ] || continue
	package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
	[ -n "$package" ] && packages="$packages:$package"
	[ -d "$d/res" ] || continue
	# Debian's aapt knows neither the android:lStar attribute of newer platforms nor the short
	# <id name="..."/> form of id declarations.
	find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e '/android:lStar/d' \
		-e 's/<id name=/<item type="id" name=/g' {} +
	libs="$libs -S $d/res"
done
mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay --no-version-vectors \
	-M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $libs -A "$base/src/main/assets" \
	--extra-packages "${packages#:}" -I "$framework" -J "$rdir" -F "$apk"
