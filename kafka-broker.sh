#!/usr/bin/env bash
# Starts a local single-node Kafka broker (KRaft mode) on localhost:9092 for trying the service and for CI.
# Usage: ./kafka-broker.sh start | stop
set -euo pipefail
dir="${KAFKA_DIR:-/tmp/trusty-kafka}"
mkdir -p "$dir"
case "${1:-start}" in
stop)
    [ -f "$dir/pid" ] && kill "$(cat "$dir/pid")" 2>/dev/null || true
    rm -f "$dir/pid"
    exit 0 ;;
esac
cat > "$dir/pom.xml" <<'POM'
<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>kafka-broker</artifactId><version>1</version>
<dependencies><dependency><groupId>org.apache.kafka</groupId><artifactId>kafka_2.13</artifactId><version>3.3.2</version></dependency>
<dependency><groupId>org.slf4j</groupId><artifactId>slf4j-simple</artifactId><version>1.7.36</version></dependency></dependencies></project>
POM
mvn -q -B -f "$dir/pom.xml" dependency:build-classpath -Dmdep.outputFile="$dir/classpath"
cat > "$dir/server.properties" <<PROPS
process.roles=broker,controller
node.id=1
controller.quorum.voters=1@localhost:9093
listeners=PLAINTEXT://localhost:9092,CONTROLLER://localhost:9093
controller.listener.names=CONTROLLER
log.dirs=$dir/data
offsets.topic.replication.factor=1
transaction.state.log.replication.factor=1
transaction.state.log.min.isr=1
PROPS
cp="$(cat "$dir/classpath")"
if [ ! -f "$dir/data/meta.properties" ]; then
    java -cp "$cp" kafka.tools.StorageTool format -t "$(java -cp "$cp" kafka.tools.StorageTool random-uuid)" -c "$dir/server.properties" > /dev/null 2>&1
fi
nohup java -cp "$cp" kafka.Kafka "$dir/server.properties" > "$dir/broker.log" 2>&1 &
echo $! > "$dir/pid"
for _ in $(seq 60); do
    (echo > /dev/tcp/localhost/9092) 2>/dev/null && { echo "Kafka broker up on localhost:9092"; exit 0; }
    sleep 1
done
echo "Kafka broker did not start, see $dir/broker.log" >&2
exit 1
