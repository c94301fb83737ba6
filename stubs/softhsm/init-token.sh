#!/usr/bin/env bash
# Test smart card: makes a SoftHSM2 token (Debian's softhsm2, opensc's pkcs11-tool, openssl) in
# FOLDER and puts the key and certificate of a PKCS#12 file on it (CKA_ID 01, label "signing").
# Usage: init-token.sh FOLDER P12-FILE P12-PASSWORD [PIN]      (PIN defaults to 1234)
# Then: export SOFTHSM2_CONF=FOLDER/softhsm2.conf   (the program reaches the token as card type SOFTHSM2)
set -euo pipefail
dir=$(realpath -m "$1"); p12=$2; pass=$3; pin=${4:-1234}
module=
for d in /usr/lib/softhsm /usr/local/lib/softhsm; do
  [ -f "$d/libsofthsm2.so" ] && module=$d/libsofthsm2.so && break
done
[ -n "$module" ] || { echo "libsofthsm2.so not found: apt-get install softhsm2" >&2; exit 1; }
mkdir -p "$dir/tokens"
printf 'directories.tokendir = %s/tokens\nobjectstore.backend = file\nlog.level = ERROR\n' "$dir" > "$dir/softhsm2.conf"
export SOFTHSM2_CONF=$dir/softhsm2.conf
softhsm2-util --init-token --free --label "test token" --pin "$pin" --so-pin "$pin$pin" >/dev/null
openssl pkcs12 -in "$p12" -passin "pass:$pass" -nocerts -nodes | openssl pkcs8 -topk8 -nocrypt -outform DER -out "$dir/key.der"
openssl pkcs12 -in "$p12" -passin "pass:$pass" -clcerts -nokeys | openssl x509 -outform DER -out "$dir/cert.der"
tool() { pkcs11-tool --module "$module" --token-label "test token" --login --pin "$pin" "$@" >/dev/null; }
tool --write-object "$dir/key.der" --type privkey --id 01 --label signing --usage-sign
tool --write-object "$dir/cert.der" --type cert --id 01 --label signing
rm -f "$dir/key.der"
echo "export SOFTHSM2_CONF=$SOFTHSM2_CONF"
