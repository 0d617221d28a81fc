package com.oracle.cloud.cache.basic;

import io.grpc.Server;
import io.grpc.ServerBuilder;
import io.grpc.protobuf.services.ProtoReflectionServiceV1;
import java.io.IOException;

/** Starts the Cache service, with server reflection, on the port given (50051 by default). */
public class CacheServer {

  /** Builds and starts a server on the port; 0 takes any free one, which getPort() then tells. */
  public static Server start(int port) throws IOException {
    return ServerBuilder.forPort(port)
        .addService(new CacheService())
        .addService(ProtoReflectionServiceV1.newInstance())
        .build()
        .start();
  }

  public static void main(String[] args) throws IOException, InterruptedException {
    Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 50051);
    System.out.println("Cache server listening on port " + server.getPort());
    Runtime.getRuntime().addShutdownHook(new Thread(server::shutdown));
    server.awaitTermination();
  }
}
