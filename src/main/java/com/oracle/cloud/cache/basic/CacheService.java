/*
 * Answers each unary Cache call against one ConcurrentHashMap of string keys to byte values, and
 * keeps four running counters that getMetrics reports along with the map's size. Every handler
 * makes one map call, bumps a counter only when that call changed the map or found a key, builds
 * the response, and passes it to reply, which sends it and closes the call. The map and counters
 * are shared by all calls to one instance, and CacheServer builds one instance per server.
 */
package com.oracle.cloud.cache.basic;

import com.google.protobuf.ByteString;
import io.grpc.stub.StreamObserver;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Serves every call of the Cache service from one in-memory map. Each rule is one atomic method of
 * the map, so concurrent calls need no lock of their own.
 */
public class CacheService extends CacheGrpc.CacheImplBase {
  /**
   * Holds every entry, and a key absent here is a miss; null values never enter because each
   * stored value comes from a protobuf getter, which does not return null.
   */
  private final ConcurrentHashMap<String, ByteString> cache = new ConcurrentHashMap<>();
  /**
   * Hits and misses change only in get; puts counts stores that took effect, and removals counts
   * single-key removals but not clear.
   */
  private final AtomicLong hits = new AtomicLong();
  private final AtomicLong misses = new AtomicLong();
  private final AtomicLong puts = new AtomicLong();
  private final AtomicLong removals = new AtomicLong();

  @Override
  public void get(CacheRpc.GetRequest request,
      StreamObserver<CacheRpc.GetResponse> responseObserver) {
    ByteString value = cache.get(request.getKey());
    (value == null ? misses : hits).incrementAndGet();
    CacheRpc.GetResponse.Builder response = CacheRpc.GetResponse.newBuilder();
    // Protobuf setters reject null, so the value is set only on a hit; on a miss the field stays
    // unset and the client sees hasValue() false.
    Optional.ofNullable(value).ifPresent(response::setValue);
    reply(responseObserver, response.build());
  }

  @Override
  public void put(CacheRpc.PutRequest request,
      StreamObserver<CacheRpc.PutResponse> responseObserver) {
    // Counts every put, even one that writes the same bytes over an equal value.
    ByteString previous = cache.put(request.getKey(), request.getValue());
    puts.incrementAndGet();
    reply(responseObserver, putResponse(previous));
  }

  @Override
  public void putIfAbsent(CacheRpc.PutRequest request,
      StreamObserver<CacheRpc.PutResponse> responseObserver) {
    // When the key is already mapped, nothing is stored and the current value comes back, so only
    // a null result counts as a put.
    ByteString previous = cache.putIfAbsent(request.getKey(), request.getValue());
    if (previous == null) {
      puts.incrementAndGet();
    }
    reply(responseObserver, putResponse(previous));
  }

  @Override
  public void replace(CacheRpc.ReplaceRequest request,
      StreamObserver<CacheRpc.ReplaceResponse> responseObserver) {
    // The two-argument replace returns null for an unmapped key and stores nothing, so the count
    // and the previous value are set only when it succeeded.
    ByteString previous = cache.replace(request.getKey(), request.getValue());
    CacheRpc.ReplaceResponse.Builder response = CacheRpc.ReplaceResponse.newBuilder();
    if (previous != null) {
      puts.incrementAndGet();
      response.setPreviousValue(previous);
    }
    reply(responseObserver, response.build());
  }

  @Override
  public void replaceValue(CacheRpc.ReplaceValueRequest request,
      StreamObserver<CacheRpc.ReplaceValueResponse> responseObserver) {
    // Stores only if the current value equals the old one; ByteString compares by content, so a
    // separate copy holding the same bytes matches.
    boolean replaced =
        cache.replace(request.getKey(), request.getOldValue(), request.getNewValue());
    if (replaced) {
      puts.incrementAndGet();
    }
    reply(responseObserver,
        CacheRpc.ReplaceValueResponse.newBuilder().setReplaced(replaced).build());
  }

  @Override
  public void remove(CacheRpc.RemoveRequest request,
      StreamObserver<CacheRpc.RemoveResponse> responseObserver) {
    ByteString previous = cache.remove(request.getKey());
    CacheRpc.RemoveResponse.Builder response = CacheRpc.RemoveResponse.newBuilder();
    if (previous != null) {
      removals.incrementAndGet();
      response.setPreviousValue(previous);
    }
    reply(responseObserver, response.build());
  }

  @Override
  public void removeValue(CacheRpc.RemoveValueRequest request,
      StreamObserver<CacheRpc.RemoveValueResponse> responseObserver) {
    // Removes only if the current value equals the given one by content, so a stale value leaves
    // the entry in place.
    boolean removed = cache.remove(request.getKey(), request.getValue());
    if (removed) {
      removals.incrementAndGet();
    }
    reply(responseObserver, CacheRpc.RemoveValueResponse.newBuilder().setRemoved(removed).build());
  }

  @Override
  public void clear(CacheRpc.ClearRequest request,
      StreamObserver<CacheRpc.EmptyResponse> responseObserver) {
    // No counter changes here; only the size reported by getMetrics drops to zero.
    cache.clear();
    reply(responseObserver, CacheRpc.EmptyResponse.getDefaultInstance());
  }

  @Override
  public void getMetrics(CacheRpc.MetricsRequest request,
      StreamObserver<CacheRpc.MetricsResponse> responseObserver) {
    // Size is read from the map and the rest from the counters, which only grow for the life of
    // this service instance.
    reply(responseObserver, CacheRpc.MetricsResponse.newBuilder()
        .setSize(cache.size())
        .setHits(hits.get())
        .setMisses(misses.get())
        .setPuts(puts.get())
        .setRemovals(removals.get())
        .build());
  }

  /** Put and PutIfAbsent answer alike: the value that was there, if any. */
  private static CacheRpc.PutResponse putResponse(ByteString previous) {
    CacheRpc.PutResponse.Builder response = CacheRpc.PutResponse.newBuilder();
    Optional.ofNullable(previous).ifPresent(response::setPreviousValue);
    return response.build();
  }

  /**
   * A unary call needs one onNext followed by onCompleted; without onCompleted the client would
   * keep waiting for the call to end.
   */
  private static <T> void reply(StreamObserver<T> responseObserver, T response) {
    responseObserver.onNext(response);
    responseObserver.onCompleted();
  }
}
