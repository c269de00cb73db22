#!/usr/bin/env bash
# Build step run by Maven (generate-sources): the run setting that points the app's hosts at the local
# stand-in server (stubs/localserver): a hosts file mapping each name of stubs/localserver/hosts.txt to
# the server's loopback address, and a certificate for those names with a trust store holding it.
# Usage: build/local-server.sh IP
set -euo pipefail
ip=${1:-127.0.0.1}
dir=target/local
mkdir -p $dir
hosts=$(sed -e 's/#.*//' -e '/^\s*$/d' stubs/localserver/hosts.txt)
{ for h in $hosts; do echo "$ip $h"; done; } > $dir/hosts
if [ ! -f $dir/trust.p12 ] || [ stubs/localserver/hosts.txt -nt $dir/trust.p12 ]; then
  rm -f $dir/server.p12 $dir/trust.p12 $dir/server.cer
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -alias local -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localserver \
    -ext "SAN=${san%,}" -keystore $dir/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
  keytool -exportcert -alias local -keystore $dir/server.p12 -storepass changeit -file $dir/server.cer 2>/dev/null
  keytool -importcert -noprompt -alias local -file $dir/server.cer -keystore $dir/trust.p12 \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
