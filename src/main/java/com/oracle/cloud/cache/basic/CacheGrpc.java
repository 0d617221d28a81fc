/*
 * Defines the client and server bindings for a key-value cache RPC service with nine unary
 * operations: get, put, putIfAbsent, replace, replaceValue, remove, removeValue, clear and
 * getMetrics. Each operation has one MethodDescriptor that fixes its full method name and its
 * protobuf marshallers. The three client stubs and the server base class all use these same
 * descriptors, so both sides agree on names and message types. A client stub turns each call into
 * a new ClientCall on its channel and either reports to a StreamObserver, blocks for the reply, or
 * returns a ListenableFuture. On the server, bindService wraps each operation in a MethodHandlers
 * keyed by an integer ID, whose invoke switches on that ID to call the matching overridable method
 * of CacheImplBase, and the service descriptor is built lazily once and then shared.
 */
package com.oracle.cloud.cache.basic;

/**
 * Holds only static members and nested types; the private constructor below stops it from being
 * instantiated.
 */
public class CacheGrpc {

  /**
   * Private so that no instance can be created.
   */
  private CacheGrpc() {}

  /**
   * Must equal the package-qualified service name in the proto.
   */
  public static final String SERVICE_NAME = "cloud.cache.basic.Cache";

  // Static method descriptors that strictly reflect the proto.
  public static final io.grpc.MethodDescriptor<CacheRpc.GetRequest,
      CacheRpc.GetResponse> METHOD_GET = io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              SERVICE_NAME, "Get"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.GetRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.GetResponse.getDefaultInstance()));
  /**
   * Put and PutIfAbsent share PutRequest and PutResponse, so the message type alone does not tell
   * the two calls apart; the full method name (here cloud.cache.basic.Cache/Put) and the
   * server-side method ID do.
   */
  public static final io.grpc.MethodDescriptor<CacheRpc.PutRequest,
      CacheRpc.PutResponse> METHOD_PUT = io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              SERVICE_NAME, "Put"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.PutRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.PutResponse.getDefaultInstance()));
  /**
   * Same message types as METHOD_PUT but a distinct full name,
   * cloud.cache.basic.Cache/PutIfAbsent. The default instances serve only as parsing prototypes
   * for the marshallers.
   */
  public static final io.grpc.MethodDescriptor<CacheRpc.PutRequest,
      CacheRpc.PutResponse> METHOD_PUT_IF_ABSENT = io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              SERVICE_NAME, "PutIfAbsent"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.PutRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.PutResponse.getDefaultInstance()));
  /**
   * Like every descriptor here, its full name must match what the server registered, or the server
   * rejects the call as an unknown method.
   */
  public static final io.grpc.MethodDescriptor<CacheRpc.ReplaceRequest,
      CacheRpc.ReplaceResponse> METHOD_REPLACE = io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              SERVICE_NAME, "Replace"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.ReplaceRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.ReplaceResponse.getDefaultInstance()));
  /**
   * ReplaceValue has its own request and response types, separate from Replace, so the two replace
   * variants cannot be mixed up when messages are marshalled.
   */
  public static final io.grpc.MethodDescriptor<CacheRpc.ReplaceValueRequest,
      CacheRpc.ReplaceValueResponse> METHOD_REPLACE_VALUE = io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              SERVICE_NAME, "ReplaceValue"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.ReplaceValueRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.ReplaceValueResponse.getDefaultInstance()));
  /**
   * Remove descriptor; remove and removeValue likewise use separate request and response types.
   */
  public static final io.grpc.MethodDescriptor<CacheRpc.RemoveRequest,
      CacheRpc.RemoveResponse> METHOD_REMOVE = io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              SERVICE_NAME, "Remove"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.RemoveRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.RemoveResponse.getDefaultInstance()));
  /**
   * RemoveValue descriptor, the value-checked counterpart of METHOD_REMOVE.
   */
  public static final io.grpc.MethodDescriptor<CacheRpc.RemoveValueRequest,
      CacheRpc.RemoveValueResponse> METHOD_REMOVE_VALUE = io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              SERVICE_NAME, "RemoveValue"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.RemoveValueRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.RemoveValueResponse.getDefaultInstance()));
  /**
   * Clear is the only operation whose reply type is EmptyResponse; its request still has its own
   * ClearRequest type.
   */
  public static final io.grpc.MethodDescriptor<CacheRpc.ClearRequest,
      CacheRpc.EmptyResponse> METHOD_CLEAR = io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              SERVICE_NAME, "Clear"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.ClearRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.EmptyResponse.getDefaultInstance()));
  /**
   * Last of the nine descriptors. A new operation needs a descriptor here, a METHODID constant, a
   * branch in MethodHandlers.invoke, an addMethod in both bindService and getServiceDescriptor,
   * and a method in each stub.
   */
  public static final io.grpc.MethodDescriptor<CacheRpc.MetricsRequest,
      CacheRpc.MetricsResponse> METHOD_GET_METRICS = io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              SERVICE_NAME, "GetMetrics"),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.MetricsRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(
              CacheRpc.MetricsResponse.getDefaultInstance()));

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static CacheStub newStub(io.grpc.Channel channel) {
    // The stub keeps only the channel and default CallOptions. It makes a new ClientCall on every
    // invocation, so several calls can be started from one stub.
    return new CacheStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static CacheBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Calls on this stub hold the calling thread until the reply or a failure status arrives.
    // Failures are thrown as StatusRuntimeException.
    return new CacheBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static CacheFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Each call returns at once. The future later completes with the reply, or fails with the
    // call's status.
    return new CacheFutureStub(channel);
  }

  /**
   * Server base class: a subclass overrides the operations it supports and is registered with a
   * server, which calls bindService. Any operation left as is replies with an UNIMPLEMENTED
   * status.
   */
  public static abstract class CacheImplBase implements io.grpc.BindableService {

    /**
     * <pre>
     * Retrieve a cache entry given its key
     * </pre>
     */
    public void get(CacheRpc.GetRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.GetResponse> responseObserver) {
      // The default ignores the request and fails the call as UNIMPLEMENTED. An override must end
      // each call itself, with onNext followed by onCompleted, or with onError.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_GET, responseObserver);
    }

    /**
     * <pre>
     * Add a new or update an existing cache entry
     * </pre>
     */
    public void put(CacheRpc.PutRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.PutResponse> responseObserver) {
      // MethodHandlers reaches this method with METHODID_PUT; the default body only signals
      // UNIMPLEMENTED.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_PUT, responseObserver);
    }

    /**
     * <pre>
     * Add a new cache entry if no mapping exists for the given key
     * </pre>
     */
    public void putIfAbsent(CacheRpc.PutRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.PutResponse> responseObserver) {
      // Receives the same PutRequest type as put, so only the method chosen, not the message,
      // tells an override to apply the absent-only rule.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_PUT_IF_ABSENT, responseObserver);
    }

    /**
     * <pre>
     * Replace the cache entry for a key only if it is currently mapped to some value.
     * </pre>
     */
    public void replace(CacheRpc.ReplaceRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.ReplaceResponse> responseObserver) {
      // Reached through METHODID_REPLACE; an override decides what the ReplaceResponse reports
      // when the key is unmapped.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_REPLACE, responseObserver);
    }

    /**
     * <pre>
     * Replace the entry for a key only if the provided old value matches the current value.
     * </pre>
     */
    public void replaceValue(CacheRpc.ReplaceValueRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.ReplaceValueResponse> responseObserver) {
      // Reached through METHODID_REPLACE_VALUE; the comparison with the old value is left entirely
      // to the overriding class.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_REPLACE_VALUE, responseObserver);
    }

    /**
     * Handles Remove calls routed with METHODID_REMOVE. Until it is overridden, it answers
     * UNIMPLEMENTED.
     */
    public void remove(CacheRpc.RemoveRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.RemoveResponse> responseObserver) {
      // Fails the call through the observer rather than by throwing, so the client sees a status
      // instead of a server-side exception.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_REMOVE, responseObserver);
    }

    /**
     * <pre>
     * Remove the entry for a key only if the provided value matches the current value.
     * </pre>
     */
    public void removeValue(CacheRpc.RemoveValueRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.RemoveValueResponse> responseObserver) {
      // Reached through METHODID_REMOVE_VALUE; the value check is left to the overriding class.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_REMOVE_VALUE, responseObserver);
    }

    /**
     * An override answers with an EmptyResponse, which carries no data back to the caller.
     */
    public void clear(CacheRpc.ClearRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.EmptyResponse> responseObserver) {
      // Same UNIMPLEMENTED default as the other operations.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_CLEAR, responseObserver);
    }

    /**
     * Handles GetMetrics, routed with METHODID_GET_METRICS; what goes into MetricsResponse is up
     * to the overriding class.
     */
    public void getMetrics(CacheRpc.MetricsRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.MetricsResponse> responseObserver) {
      // Default UNIMPLEMENTED reply for GetMetrics.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_GET_METRICS, responseObserver);
    }

    /**
     * Final, so each subclass exposes exactly these nine operations. Each addMethod pairs a
     * descriptor with a handler holding the matching ID: a Put call reaches MethodHandlers with ID
     * 1, which calls put. Pairing a descriptor with the wrong ID would send calls to another
     * method, failing with a ClassCastException where the request types differ.
     */
    @java.lang.Override
    public final io.grpc.ServerServiceDefinition bindService() {
      // Built on the shared descriptor from getServiceDescriptor, so the methods added here must
      // match the ones listed there.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_GET,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CacheRpc.GetRequest,
                CacheRpc.GetResponse>(
                  this, METHODID_GET)))
          .addMethod(
            METHOD_PUT,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CacheRpc.PutRequest,
                CacheRpc.PutResponse>(
                  this, METHODID_PUT)))
          .addMethod(
            METHOD_PUT_IF_ABSENT,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CacheRpc.PutRequest,
                CacheRpc.PutResponse>(
                  this, METHODID_PUT_IF_ABSENT)))
          .addMethod(
            METHOD_REPLACE,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CacheRpc.ReplaceRequest,
                CacheRpc.ReplaceResponse>(
                  this, METHODID_REPLACE)))
          .addMethod(
            METHOD_REPLACE_VALUE,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CacheRpc.ReplaceValueRequest,
                CacheRpc.ReplaceValueResponse>(
                  this, METHODID_REPLACE_VALUE)))
          .addMethod(
            METHOD_REMOVE,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CacheRpc.RemoveRequest,
                CacheRpc.RemoveResponse>(
                  this, METHODID_REMOVE)))
          .addMethod(
            METHOD_REMOVE_VALUE,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CacheRpc.RemoveValueRequest,
                CacheRpc.RemoveValueResponse>(
                  this, METHODID_REMOVE_VALUE)))
          .addMethod(
            METHOD_CLEAR,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CacheRpc.ClearRequest,
                CacheRpc.EmptyResponse>(
                  this, METHODID_CLEAR)))
          .addMethod(
            METHOD_GET_METRICS,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                CacheRpc.MetricsRequest,
                CacheRpc.MetricsResponse>(
                  this, METHODID_GET_METRICS)))
          .build();
    }
  }

  /**
   * Async stub: each method starts the call and returns at once. The reply or the error arrives
   * later on the supplied StreamObserver, usually not on the caller's thread.
   */
  public static final class CacheStub extends io.grpc.stub.AbstractStub<CacheStub> {
    /**
     * Private: instances come only from CacheGrpc.newStub or from build.
     */
    private CacheStub(io.grpc.Channel channel) {
      super(channel);
    }

    /**
     * Used by build to create a stub that carries changed CallOptions.
     */
    private CacheStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this from its with-methods, such as withDeadline, to make a copy with new
     * options; the stub it is called on is not changed.
     */
    @java.lang.Override
    protected CacheStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      // The copy shares the same channel; only the options differ.
      return new CacheStub(channel, callOptions);
    }

    /**
     * <pre>
     * Retrieve a cache entry given its key
     * </pre>
     */
    public void get(CacheRpc.GetRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.GetResponse> responseObserver) {
      // A fresh call is created from the options this stub was built with, so options set on a
      // derived stub apply only to calls made through that stub.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_GET, getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Add a new or update an existing cache entry
     * </pre>
     */
    public void put(CacheRpc.PutRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.PutResponse> responseObserver) {
      // Same async pattern as get, bound to the Put method name.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_PUT, getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Add a new cache entry if no mapping exists for the given key
     * </pre>
     */
    public void putIfAbsent(CacheRpc.PutRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.PutResponse> responseObserver) {
      // Sends a PutRequest like put, but through the PutIfAbsent descriptor, so the server sends
      // it to putIfAbsent.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_PUT_IF_ABSENT, getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Replace the cache entry for a key only if it is currently mapped to some value.
     * </pre>
     */
    public void replace(CacheRpc.ReplaceRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.ReplaceResponse> responseObserver) {
      // Async Replace; a result or error is delivered once to the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_REPLACE, getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Replace the entry for a key only if the provided old value matches the current value.
     * </pre>
     */
    public void replaceValue(CacheRpc.ReplaceValueRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.ReplaceValueResponse> responseObserver) {
      // Async ReplaceValue through its own descriptor and message types.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_REPLACE_VALUE, getCallOptions()), request, responseObserver);
    }

    /**
     * Async Remove; returns at once and reports the outcome through the observer.
     */
    public void remove(CacheRpc.RemoveRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.RemoveResponse> responseObserver) {
      // A new call for each invocation, as in the other methods.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_REMOVE, getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Remove the entry for a key only if the provided value matches the current value.
     * </pre>
     */
    public void removeValue(CacheRpc.RemoveValueRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.RemoveValueResponse> responseObserver) {
      // Async RemoveValue through its own descriptor.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_REMOVE_VALUE, getCallOptions()), request, responseObserver);
    }

    /**
     * Async Clear; on success the observer receives one EmptyResponse.
     */
    public void clear(CacheRpc.ClearRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.EmptyResponse> responseObserver) {
      // Uses METHOD_CLEAR, whose reply type is EmptyResponse.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_CLEAR, getCallOptions()), request, responseObserver);
    }

    /**
     * Async GetMetrics; the observer receives one MetricsResponse.
     */
    public void getMetrics(CacheRpc.MetricsRequest request,
        io.grpc.stub.StreamObserver<CacheRpc.MetricsResponse> responseObserver) {
      // Last async operation, built the same way as the others.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_GET_METRICS, getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking stub: each method returns the reply directly, or throws when the call ends with a
   * non-OK status.
   */
  public static final class CacheBlockingStub extends io.grpc.stub.AbstractStub<CacheBlockingStub> {
    /**
     * Private: created only through newBlockingStub or build.
     */
    private CacheBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    /**
     * Carries changed CallOptions into a copy made by build.
     */
    private CacheBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by AbstractStub's with-methods to return a copy with new options.
     */
    @java.lang.Override
    protected CacheBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      // Same channel, new options; the stub being copied keeps its own settings.
      return new CacheBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Retrieve a cache entry given its key
     * </pre>
     */
    public CacheRpc.GetResponse get(CacheRpc.GetRequest request) {
      // blockingUnaryCall sends the request and waits for the single reply, then returns it. A
      // non-OK status is thrown as StatusRuntimeException rather than returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET, getCallOptions(), request);
    }

    /**
     * <pre>
     * Add a new or update an existing cache entry
     * </pre>
     */
    public CacheRpc.PutResponse put(CacheRpc.PutRequest request) {
      // Blocks until Put completes.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_PUT, getCallOptions(), request);
    }

    /**
     * <pre>
     * Add a new cache entry if no mapping exists for the given key
     * </pre>
     */
    public CacheRpc.PutResponse putIfAbsent(CacheRpc.PutRequest request) {
      // Same request type as put; the method name sends it to putIfAbsent on the server.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_PUT_IF_ABSENT, getCallOptions(), request);
    }

    /**
     * <pre>
     * Replace the cache entry for a key only if it is currently mapped to some value.
     * </pre>
     */
    public CacheRpc.ReplaceResponse replace(CacheRpc.ReplaceRequest request) {
      // Blocks until Replace completes.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_REPLACE, getCallOptions(), request);
    }

    /**
     * <pre>
     * Replace the entry for a key only if the provided old value matches the current value.
     * </pre>
     */
    public CacheRpc.ReplaceValueResponse replaceValue(CacheRpc.ReplaceValueRequest request) {
      // Blocks until ReplaceValue completes.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_REPLACE_VALUE, getCallOptions(), request);
    }

    /**
     * Blocking Remove; has the same error behavior as get.
     */
    public CacheRpc.RemoveResponse remove(CacheRpc.RemoveRequest request) {
      // Waits on the calling thread; a deadline set in the CallOptions limits how long.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_REMOVE, getCallOptions(), request);
    }

    /**
     * <pre>
     * Remove the entry for a key only if the provided value matches the current value.
     * </pre>
     */
    public CacheRpc.RemoveValueResponse removeValue(CacheRpc.RemoveValueRequest request) {
      // Blocks until RemoveValue completes.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_REMOVE_VALUE, getCallOptions(), request);
    }

    /**
     * Blocking Clear; returns an EmptyResponse on success.
     */
    public CacheRpc.EmptyResponse clear(CacheRpc.ClearRequest request) {
      // Throws in place of returning on failure, like the other blocking calls.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_CLEAR, getCallOptions(), request);
    }

    /**
     * Blocking GetMetrics; returns the MetricsResponse.
     */
    public CacheRpc.MetricsResponse getMetrics(CacheRpc.MetricsRequest request) {
      // Last blocking operation, built the same way as the others.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_METRICS, getCallOptions(), request);
    }
  }

  /**
   * Future stub: each method returns a ListenableFuture at once, so callers can attach listeners
   * or wait for it later.
   */
  public static final class CacheFutureStub extends io.grpc.stub.AbstractStub<CacheFutureStub> {
    /**
     * Private: created only through newFutureStub or build.
     */
    private CacheFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    /**
     * Carries changed CallOptions into a copy made by build.
     */
    private CacheFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by AbstractStub's with-methods to return a copy with new options.
     */
    @java.lang.Override
    protected CacheFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      // Same channel, new options.
      return new CacheFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Retrieve a cache entry given its key
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<CacheRpc.GetResponse> get(
        CacheRpc.GetRequest request) {
      // futureUnaryCall starts the call and returns its future. The future completes with the
      // reply, or fails with an exception carrying the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_GET, getCallOptions()), request);
    }

    /**
     * <pre>
     * Add a new or update an existing cache entry
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<CacheRpc.PutResponse> put(
        CacheRpc.PutRequest request) {
      // Future-based Put.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_PUT, getCallOptions()), request);
    }

    /**
     * <pre>
     * Add a new cache entry if no mapping exists for the given key
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<CacheRpc.PutResponse> putIfAbsent(
        CacheRpc.PutRequest request) {
      // Future-based PutIfAbsent; uses the Put message types but its own method name.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_PUT_IF_ABSENT, getCallOptions()), request);
    }

    /**
     * <pre>
     * Replace the cache entry for a key only if it is currently mapped to some value.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<CacheRpc.ReplaceResponse> replace(
        CacheRpc.ReplaceRequest request) {
      // Future-based Replace.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_REPLACE, getCallOptions()), request);
    }

    /**
     * <pre>
     * Replace the entry for a key only if the provided old value matches the current value.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<CacheRpc.ReplaceValueResponse> replaceValue(
        CacheRpc.ReplaceValueRequest request) {
      // Future-based ReplaceValue.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_REPLACE_VALUE, getCallOptions()), request);
    }

    /**
     * Future-based Remove.
     */
    public com.google.common.util.concurrent.ListenableFuture<CacheRpc.RemoveResponse> remove(
        CacheRpc.RemoveRequest request) {
      // A new call for each invocation, as in the other future methods.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_REMOVE, getCallOptions()), request);
    }

    /**
     * <pre>
     * Remove the entry for a key only if the provided value matches the current value.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<CacheRpc.RemoveValueResponse> removeValue(
        CacheRpc.RemoveValueRequest request) {
      // Future-based RemoveValue.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_REMOVE_VALUE, getCallOptions()), request);
    }

    /**
     * Future-based Clear; the future completes with an EmptyResponse.
     */
    public com.google.common.util.concurrent.ListenableFuture<CacheRpc.EmptyResponse> clear(
        CacheRpc.ClearRequest request) {
      // Uses METHOD_CLEAR.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_CLEAR, getCallOptions()), request);
    }

    /**
     * Future-based GetMetrics.
     */
    public com.google.common.util.concurrent.ListenableFuture<CacheRpc.MetricsResponse> getMetrics(
        CacheRpc.MetricsRequest request) {
      // Last future operation, built the same way as the others.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_GET_METRICS, getCallOptions()), request);
    }
  }

  /**
   * These IDs link bindService to MethodHandlers.invoke. They are private and never sent over the
   * wire, but each must be unique and must mean the same operation in both places.
   */
  private static final int METHODID_GET = 0;
  private static final int METHODID_PUT = 1;
  private static final int METHODID_PUT_IF_ABSENT = 2;
  private static final int METHODID_REPLACE = 3;
  private static final int METHODID_REPLACE_VALUE = 4;
  private static final int METHODID_REMOVE = 5;
  private static final int METHODID_REMOVE_VALUE = 6;
  private static final int METHODID_CLEAR = 7;
  /**
   * Highest ID; the IDs run from 0 to 8, one for each of the nine descriptors.
   */
  private static final int METHODID_GET_METRICS = 8;

  /**
   * One handler type for all operations. It implements all four server call shapes, but
   * bindService registers it only through asyncUnaryCall, so only the unary invoke is reached.
   */
  private static class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The service object whose overridable methods receive the calls.
     */
    private final CacheImplBase serviceImpl;
    /**
     * Chooses the branch in invoke; fixed when the handler is constructed.
     */
    private final int methodId;

    /**
     * bindService creates one handler per operation, each with this and the operation's ID.
     */
    public MethodHandlers(CacheImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The casts are unchecked but hold, because bindService creates each handler with the Req and
     * Resp types of the descriptor whose ID it carries.
     */
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Sends the call to the CacheImplBase method that belongs to this handler's ID.
      switch (methodId) {
        case METHODID_GET:
          serviceImpl.get((CacheRpc.GetRequest) request,
              (io.grpc.stub.StreamObserver<CacheRpc.GetResponse>) responseObserver);
          break;
        case METHODID_PUT:
          serviceImpl.put((CacheRpc.PutRequest) request,
              (io.grpc.stub.StreamObserver<CacheRpc.PutResponse>) responseObserver);
          break;
        // PutIfAbsent takes the same casts as Put; only the method called differs.
        case METHODID_PUT_IF_ABSENT:
          serviceImpl.putIfAbsent((CacheRpc.PutRequest) request,
              (io.grpc.stub.StreamObserver<CacheRpc.PutResponse>) responseObserver);
          break;
        case METHODID_REPLACE:
          serviceImpl.replace((CacheRpc.ReplaceRequest) request,
              (io.grpc.stub.StreamObserver<CacheRpc.ReplaceResponse>) responseObserver);
          break;
        case METHODID_REPLACE_VALUE:
          serviceImpl.replaceValue((CacheRpc.ReplaceValueRequest) request,
              (io.grpc.stub.StreamObserver<CacheRpc.ReplaceValueResponse>) responseObserver);
          break;
        case METHODID_REMOVE:
          serviceImpl.remove((CacheRpc.RemoveRequest) request,
              (io.grpc.stub.StreamObserver<CacheRpc.RemoveResponse>) responseObserver);
          break;
        case METHODID_REMOVE_VALUE:
          serviceImpl.removeValue((CacheRpc.RemoveValueRequest) request,
              (io.grpc.stub.StreamObserver<CacheRpc.RemoveValueResponse>) responseObserver);
          break;
        // Clear's observer is cast to EmptyResponse, matching METHOD_CLEAR.
        case METHODID_CLEAR:
          serviceImpl.clear((CacheRpc.ClearRequest) request,
              (io.grpc.stub.StreamObserver<CacheRpc.EmptyResponse>) responseObserver);
          break;
        case METHODID_GET_METRICS:
          serviceImpl.getMetrics((CacheRpc.MetricsRequest) request,
              (io.grpc.stub.StreamObserver<CacheRpc.MetricsResponse>) responseObserver);
          break;
        // Reached only for an ID outside 0 to 8, which bindService never passes.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Entry point for streaming calls, required by the streaming interfaces. No operation streams,
     * so no ID has a branch and every call here fails.
     */
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Has no cases, so any call ends in the AssertionError below.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Supplies the protobuf file descriptor for the service's messages, which tools such as gRPC
   * server reflection can read through the service descriptor.
   */
  private static final class CacheDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier {
    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Hands over CacheRpc's file descriptor, which describes every request and response type
      // used above.
      return CacheRpc.getDescriptor();
    }
  }

  /**
   * Volatile so that the double-checked read in getServiceDescriptor sees a fully built descriptor
   * published by another thread.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor on first use and returns the same instance after that;
   * bindService depends on it.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Reads the field once into a local, so the common path costs a single volatile read.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // Takes the class lock and reads again, because another thread may have built the descriptor
      // while this one waited; without the second check, two different instances could be handed
      // out.
      synchronized (CacheGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Assigns the field and the local together, so this thread returns exactly what it
          // published. Every descriptor added here must also be bound in bindService.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new CacheDescriptorSupplier())
              .addMethod(METHOD_GET)
              .addMethod(METHOD_PUT)
              .addMethod(METHOD_PUT_IF_ABSENT)
              .addMethod(METHOD_REPLACE)
              .addMethod(METHOD_REPLACE_VALUE)
              .addMethod(METHOD_REMOVE)
              .addMethod(METHOD_REMOVE_VALUE)
              .addMethod(METHOD_CLEAR)
              .addMethod(METHOD_GET_METRICS)
              .build();
        }
      }
    }
    // Not null on every path: either read from the field or just built.
    return result;
  }
}
