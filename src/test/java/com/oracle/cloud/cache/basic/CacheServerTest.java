/*
 * Drives the Cache service over a real local channel: each test starts a server on a free port,
 * talks to it through a blocking stub with a ten-second deadline, and shuts both down afterwards.
 * Most tests check one conditional rule by calling the operation once where it should not take
 * effect and once where it should, then reading the key back. One test traces the counters through
 * a mixed sequence, two go through the async and future stubs, and one asks server reflection for
 * its service list. FirstResponse turns a response observer into a future so async answers can be
 * awaited with a timeout.
 */
package com.oracle.cloud.cache.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.protobuf.ByteString;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Server;
import io.grpc.reflection.v1.ServerReflectionGrpc;
import io.grpc.reflection.v1.ServerReflectionRequest;
import io.grpc.reflection.v1.ServerReflectionResponse;
import io.grpc.reflection.v1.ServiceResponse;
import io.grpc.stub.StreamObserver;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test calls a fresh server, started as main starts it, on a free port. */
class CacheServerTest {
  private Server server;
  private ManagedChannel channel;
  private CacheGrpc.CacheBlockingStub cache;

  @BeforeEach
  void start() throws Exception {
    // Port 0 lets the system pick a free port; getPort() then gives the real one for the channel
    // to dial.
    server = CacheServer.start(0);
    channel = ManagedChannelBuilder.forAddress("localhost", server.getPort()).usePlaintext().build();
    // The deadline is fixed when this stub is built, so all blocking calls in one test share ten
    // seconds counted from setup.
    cache = CacheGrpc.newBlockingStub(channel).withDeadlineAfter(10, TimeUnit.SECONDS);
  }

  @AfterEach
  void stop() throws Exception {
    // shutdownNow cancels any open calls, and each wait is bounded to five seconds so a stuck
    // shutdown cannot hang the suite.
    channel.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
    server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
  }

  /** Completes with the first response that a call delivers, or with the call's error. */
  private static final class FirstResponse<T> extends CompletableFuture<T>
      implements StreamObserver<T> {
    @Override
    public void onNext(T response) {
      // Only the first response counts, because complete has no effect once the future is already
      // done.
      complete(response);
    }

    @Override
    public void onError(Throwable error) {
      completeExceptionally(error);
    }

    /**
     * Nothing to do here: a call that completes without any response leaves the future pending, so
     * the test's timed get fails instead.
     */
    @Override
    public void onCompleted() {
    }
  }

  private static ByteString bytes(String text) {
    // ByteString equality is by content, so values built here compare equal to the ones the server
    // sends back.
    return ByteString.copyFromUtf8(text);
  }

  private static CacheRpc.PutRequest putRequest(String key, String value) {
    return CacheRpc.PutRequest.newBuilder().setKey(key).setValue(bytes(value)).build();
  }

  private CacheRpc.GetResponse get(String key) {
    return cache.get(CacheRpc.GetRequest.newBuilder().setKey(key).build());
  }

  @Test
  void getReturnsWhatPutStored() {
    // An unset field reads as hasValue() false, which is how a miss reaches the client.
    assertFalse(get("a").hasValue());
    assertFalse(cache.put(putRequest("a", "1")).hasPreviousValue());
    assertEquals(bytes("1"), get("a").getValue());
    assertEquals(bytes("1"), cache.put(putRequest("a", "2")).getPreviousValue());
    assertEquals(bytes("2"), get("a").getValue());
  }

  @Test
  void putIfAbsentStoresOnlyForAnUnmappedKey() {
    assertFalse(cache.putIfAbsent(putRequest("a", "1")).hasPreviousValue());
    assertEquals(bytes("1"), cache.putIfAbsent(putRequest("a", "2")).getPreviousValue());
    assertEquals(bytes("1"), get("a").getValue());
  }

  @Test
  void replaceStoresOnlyForAMappedKey() {
    CacheRpc.ReplaceRequest replace =
        CacheRpc.ReplaceRequest.newBuilder().setKey("a").setValue(bytes("2")).build();
    // On an empty cache replace finds no key, answers no previous value and stores nothing, as the
    // following get confirms.
    assertFalse(cache.replace(replace).hasPreviousValue());
    assertFalse(get("a").hasValue());
    cache.put(putRequest("a", "1"));
    assertEquals(bytes("1"), cache.replace(replace).getPreviousValue());
    assertEquals(bytes("2"), get("a").getValue());
  }

  @Test
  void replaceValueStoresOnlyOverTheExpectedValue() {
    cache.put(putRequest("a", "1"));
    CacheRpc.ReplaceValueRequest.Builder replace =
        CacheRpc.ReplaceValueRequest.newBuilder().setKey("a").setNewValue(bytes("2"));
    // A wrong expected value leaves the stored entry untouched.
    assertFalse(cache.replaceValue(replace.setOldValue(bytes("stale")).build()).getReplaced());
    assertEquals(bytes("1"), get("a").getValue());
    assertTrue(cache.replaceValue(replace.setOldValue(bytes("1")).build()).getReplaced());
    assertEquals(bytes("2"), get("a").getValue());
  }

  @Test
  void removeAnswersTheRemovedValue() {
    CacheRpc.RemoveRequest remove = CacheRpc.RemoveRequest.newBuilder().setKey("a").build();
    assertFalse(cache.remove(remove).hasPreviousValue());
    cache.put(putRequest("a", "1"));
    assertEquals(bytes("1"), cache.remove(remove).getPreviousValue());
    assertFalse(get("a").hasValue());
  }

  @Test
  void removeValueRemovesOnlyTheExpectedValue() {
    cache.put(putRequest("a", "1"));
    CacheRpc.RemoveValueRequest.Builder remove = CacheRpc.RemoveValueRequest.newBuilder().setKey("a");
    // As with replaceValue, a mismatched value must neither remove the entry nor report removal.
    assertFalse(cache.removeValue(remove.setValue(bytes("stale")).build()).getRemoved());
    assertEquals(bytes("1"), get("a").getValue());
    assertTrue(cache.removeValue(remove.setValue(bytes("1")).build()).getRemoved());
    assertFalse(get("a").hasValue());
  }

  @Test
  void clearRemovesEveryEntry() {
    cache.put(putRequest("a", "1"));
    cache.put(putRequest("b", "2"));
    // Clear takes a default request because it needs no fields.
    cache.clear(CacheRpc.ClearRequest.getDefaultInstance());
    assertFalse(get("a").hasValue());
    assertFalse(get("b").hasValue());
  }

  @Test
  void metricsCountOnlyWhatTookEffect() {
    // Trace of puts: a=1, b=1 and the a swap from 1 to 3 count, for 3; the second putIfAbsent on a
    // and the replace of unmapped c do not count.
    cache.put(putRequest("a", "1"));
    cache.putIfAbsent(putRequest("a", "2"));
    cache.putIfAbsent(putRequest("b", "1"));
    cache.replace(CacheRpc.ReplaceRequest.newBuilder().setKey("c").setValue(bytes("1")).build());
    cache.replaceValue(CacheRpc.ReplaceValueRequest.newBuilder()
        .setKey("a").setOldValue(bytes("1")).setNewValue(bytes("3")).build());
    get("a");
    get("c");
    get("d");
    // Get of a hits while gets of c and d miss, giving 1 hit and 2 misses; removing unmapped c
    // does not count but removeValue of b=1 does, for 1 removal, leaving only a, so size is 1.
    cache.remove(CacheRpc.RemoveRequest.newBuilder().setKey("c").build());
    cache.removeValue(CacheRpc.RemoveValueRequest.newBuilder().setKey("b").setValue(bytes("1")).build());
    CacheRpc.MetricsResponse metrics = cache.getMetrics(CacheRpc.MetricsRequest.getDefaultInstance());
    assertEquals(1, metrics.getSize());
    assertEquals(1, metrics.getHits());
    assertEquals(2, metrics.getMisses());
    assertEquals(3, metrics.getPuts());
    assertEquals(1, metrics.getRemovals());
  }

  @Test
  void asyncStubDeliversTheResponseToItsObserver() throws Exception {
    cache.put(putRequest("a", "1"));
    FirstResponse<CacheRpc.GetResponse> answer = new FirstResponse<>();
    // The async stub returns at once; the answer arrives on a gRPC thread, and the test then waits
    // on the future.
    CacheGrpc.newStub(channel).get(CacheRpc.GetRequest.newBuilder().setKey("a").build(), answer);
    assertEquals(bytes("1"), answer.get(10, TimeUnit.SECONDS).getValue());
  }

  @Test
  void futureStubCompletesWithTheResponse() throws Exception {
    CacheGrpc.CacheFutureStub futures = CacheGrpc.newFutureStub(channel);
    // Waiting on the put before issuing the get keeps the two calls in order, so the get sees the
    // stored value.
    futures.put(putRequest("a", "1")).get(10, TimeUnit.SECONDS);
    CacheRpc.GetResponse response =
        futures.get(CacheRpc.GetRequest.newBuilder().setKey("a").build()).get(10, TimeUnit.SECONDS);
    assertEquals(bytes("1"), response.getValue());
  }

  @Test
  void reflectionListsTheCacheService() throws Exception {
    FirstResponse<ServerReflectionResponse> answer = new FirstResponse<>();
    // Reflection is a bidirectional stream: the response observer is passed in and requests are
    // sent through the observer that comes back.
    StreamObserver<ServerReflectionRequest> requests =
        ServerReflectionGrpc.newStub(channel).serverReflectionInfo(answer);
    requests.onNext(ServerReflectionRequest.newBuilder().setListServices("").build());
    // Closing the request side after one request lets the server end the stream once it has
    // answered.
    requests.onCompleted();
    // Passes when any listed name equals the Cache service's full name, whatever other services
    // are listed.
    assertTrue(answer.get(10, TimeUnit.SECONDS).getListServicesResponse().getServiceList().stream()
        .map(ServiceResponse::getName)
        .anyMatch(CacheGrpc.SERVICE_NAME::equals));
  }
}
