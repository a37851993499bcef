#!/usr/bin/env bash
# One command from a clean checkout:  ./build.sh            (= mvn test)
#                                     ./build.sh verify -o  (any Maven arguments)
# Installs the Debian tools the build needs (aapt, framework-res.apk of API 29, unzip, gcc),
# then runs Maven, which unpacks the AARs, runs aapt and gcc (android-prep.sh) and the tests.
set -euo pipefail
cd "$(dirname "$0")"
need=()
command -v aapt  >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
command -v gcc   >/dev/null || need+=(gcc)
if [ ${#need[@]} -gt 0 ]; then
  sudo=; [ "$(id -u)" -eq 0 ] || sudo=sudo
  $sudo apt-get update -q
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -q --no-install-recommends "${need[@]}"
fi
[ $# -gt 0 ] || set -- test
exec mvn -B -ntp "$@"
