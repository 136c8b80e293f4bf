#!/usr/bin/env bash
# Runs one start under Robolectric, the Android host here, and prints its log lines (every message
# to Unity among them): ./start.sh game | demo | notch | exit
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging=stdout \
    -cp "target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/cp.txt)" \
    com.fenvivan.Xproject2D.Starts "$1"
