/*
 * Connects the GpsService RPC contract to gRPC for both clients and servers. Five unary method
 * descriptors carry the full method names and the protobuf-lite marshallers. Three client stubs
 * (async callback, blocking and ListenableFuture) open calls on a shared Channel using those
 * descriptors. On the server side, bindService pairs each descriptor with a MethodHandlers
 * instance keyed by an integer id, and MethodHandlers.invoke switches on that id to call the
 * matching overridable handler. Adding a method means keeping a descriptor, a method id, a switch
 * case, a bindService entry and a getServiceDescriptor entry in step.
 */
package com.dratara.pb;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

/**
 * Holds only static members and nested types; every stub and the server base class reach the
 * network through the shared descriptors declared here.
 */
public final class GpsServiceGrpc {

  /**
   * Private so the class is never instantiated; everything is reached through static fields and
   * factory methods.
   */
  private GpsServiceGrpc() {}

  /**
   * Prefix of every full method name, e.g. "com.dratara.pb.GpsService/GpsDataReport". The descriptors
   * below repeat the same literal, so a rename must change both places.
   */
  public static final String SERVICE_NAME = "com.dratara.pb.GpsService";

  // Static method descriptors that strictly reflect the proto.
  public static final io.grpc.MethodDescriptor<GpsDataReportReqeust,
      GpsDataReportResponse> METHOD_GPS_DATA_REPORT =
      io.grpc.MethodDescriptor.<GpsDataReportReqeust, GpsDataReportResponse>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "com.dratara.pb.GpsService", "GpsDataReport"))
          .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              GpsDataReportReqeust.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              GpsDataReportResponse.getDefaultInstance()))
          .build();
  /**
   * This descriptor and the next one use the same GpsTrackRequest and GpsTrackResponse types and
   * differ only in their full method name, so the name alone decides which server handler receives
   * a call.
   */
  public static final io.grpc.MethodDescriptor<GpsTrackRequest,
      GpsTrackResponse> METHOD_GPS_TRACK_BY_YUN_DAN_NUMBER =
      io.grpc.MethodDescriptor.<GpsTrackRequest, GpsTrackResponse>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "com.dratara.pb.GpsService", "GpsTrackByYunDanNumber"))
          .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              GpsTrackRequest.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              GpsTrackResponse.getDefaultInstance()))
          .build();
  public static final io.grpc.MethodDescriptor<GpsTrackRequest,
      GpsTrackResponse> METHOD_GPS_TRACK_BY_CAR_NUMBER_AND_TIME =
      io.grpc.MethodDescriptor.<GpsTrackRequest, GpsTrackResponse>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "com.dratara.pb.GpsService", "GpsTrackByCarNumberAndTime"))
          .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              GpsTrackRequest.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              GpsTrackResponse.getDefaultInstance()))
          .build();
  /**
   * Like every descriptor here, the two Sub descriptors are UNARY: the client sends one request
   * and gets back exactly one response or an error status, never a stream.
   */
  public static final io.grpc.MethodDescriptor<SubGpsRealTimeByCarNumberRequest,
      SubGpsRealTimeByCarNumberResponse> METHOD_SUB_GPS_REAL_TIME_BY_CAR_NUMBER =
      io.grpc.MethodDescriptor.<SubGpsRealTimeByCarNumberRequest, SubGpsRealTimeByCarNumberResponse>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "com.dratara.pb.GpsService", "SubGpsRealTimeByCarNumber"))
          .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              SubGpsRealTimeByCarNumberRequest.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              SubGpsRealTimeByCarNumberResponse.getDefaultInstance()))
          .build();
  public static final io.grpc.MethodDescriptor<SubGpsRealTimeByTradeNumberRequest,
      SubGpsRealTimeByTradeNumberResponse> METHOD_SUB_GPS_REAL_TIME_BY_TRADE_NUMBER =
      io.grpc.MethodDescriptor.<SubGpsRealTimeByTradeNumberRequest, SubGpsRealTimeByTradeNumberResponse>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "com.dratara.pb.GpsService", "SubGpsRealTimeByTradeNumber"))
          .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              SubGpsRealTimeByTradeNumberRequest.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
              SubGpsRealTimeByTradeNumberResponse.getDefaultInstance()))
          .build();

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static GpsServiceStub newStub(io.grpc.Channel channel) {
    // Each call wraps the given channel in a new stub with default CallOptions; stubs are
    // lightweight, and many can share one channel.
    return new GpsServiceStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static GpsServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Calls on this stub hold the calling thread until the server answers or the call fails.
    return new GpsServiceBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary and streaming output calls on the service
   */
  public static GpsServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Calls on this stub return at once with a future that completes when the single response or
    // an error arrives.
    return new GpsServiceFutureStub(channel);
  }

  /**
   * Must stay volatile for the double-checked locking below; without it another thread could see a
   * non-null reference to a descriptor that is not yet fully built.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor lazily on first use and returns the same instance on every later
   * call, so all server bindings share it.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Reads the volatile field into a local once, so the common path after initialisation costs a
    // single volatile read and no lock.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (GpsServiceGrpc.class) {
        // Re-reads the field under the lock because another thread may have built the descriptor
        // while this one waited; skipping this would build and publish a second instance.
        result = serviceDescriptor;
        if (result == null) {
          // ServiceDescriptor.build checks that each added method's full name belongs to
          // SERVICE_NAME and that no method is added twice, so a mismatched literal in a
          // descriptor fails here.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(METHOD_GPS_DATA_REPORT)
              .addMethod(METHOD_GPS_TRACK_BY_YUN_DAN_NUMBER)
              .addMethod(METHOD_GPS_TRACK_BY_CAR_NUMBER_AND_TIME)
              .addMethod(METHOD_SUB_GPS_REAL_TIME_BY_CAR_NUMBER)
              .addMethod(METHOD_SUB_GPS_REAL_TIME_BY_TRADE_NUMBER)
              .build();
        }
      }
    }
    return result;
  }

  /**
   * Server implementations extend this class and override the handlers they support; a handler
   * that is not overridden answers the client with an UNIMPLEMENTED status.
   */
  public static abstract class GpsServiceImplBase implements io.grpc.BindableService {

    /**
     * <pre>
     * gps数据汇报
     * </pre>
     */
    public void gpsDataReport(GpsDataReportReqeust request,
        io.grpc.stub.StreamObserver<GpsDataReportResponse> responseObserver) {
      // Ignores the request and closes the call with UNIMPLEMENTED for this method; each default
      // handler below does the same with its own descriptor.
      asyncUnimplementedUnaryCall(METHOD_GPS_DATA_REPORT, responseObserver);
    }

    /**
     * <pre>
     * 根据运单号查询gps轨迹
     * </pre>
     */
    public void gpsTrackByYunDanNumber(GpsTrackRequest request,
        io.grpc.stub.StreamObserver<GpsTrackResponse> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_GPS_TRACK_BY_YUN_DAN_NUMBER, responseObserver);
    }

    /**
     * <pre>
     * 根据车辆编号和时间段查询gps轨迹
     * </pre>
     */
    public void gpsTrackByCarNumberAndTime(GpsTrackRequest request,
        io.grpc.stub.StreamObserver<GpsTrackResponse> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_GPS_TRACK_BY_CAR_NUMBER_AND_TIME, responseObserver);
    }

    /**
     * <pre>
     * 根据车辆编号订阅实时轨迹
     * </pre>
     */
    public void subGpsRealTimeByCarNumber(SubGpsRealTimeByCarNumberRequest request,
        io.grpc.stub.StreamObserver<SubGpsRealTimeByCarNumberResponse> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_SUB_GPS_REAL_TIME_BY_CAR_NUMBER, responseObserver);
    }

    /**
     * <pre>
     * 根据交易系统编号订阅实时轨迹
     * </pre>
     */
    public void subGpsRealTimeByTradeNumber(SubGpsRealTimeByTradeNumberRequest request,
        io.grpc.stub.StreamObserver<SubGpsRealTimeByTradeNumberResponse> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_SUB_GPS_REAL_TIME_BY_TRADE_NUMBER, responseObserver);
    }

    /**
     * Final so subclasses cannot change the routing: each entry pairs a descriptor with a
     * MethodHandlers that holds this instance and a method id. The id must match the descriptor.
     * For example, pairing METHOD_GPS_TRACK_BY_YUN_DAN_NUMBER with id 2 would still type-check,
     * because both methods share their message types, but calls would silently reach
     * gpsTrackByCarNumberAndTime.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_GPS_DATA_REPORT,
            asyncUnaryCall(
              new MethodHandlers<
                GpsDataReportReqeust,
                GpsDataReportResponse>(
                  this, METHODID_GPS_DATA_REPORT)))
          .addMethod(
            METHOD_GPS_TRACK_BY_YUN_DAN_NUMBER,
            asyncUnaryCall(
              new MethodHandlers<
                GpsTrackRequest,
                GpsTrackResponse>(
                  this, METHODID_GPS_TRACK_BY_YUN_DAN_NUMBER)))
          .addMethod(
            METHOD_GPS_TRACK_BY_CAR_NUMBER_AND_TIME,
            asyncUnaryCall(
              new MethodHandlers<
                GpsTrackRequest,
                GpsTrackResponse>(
                  this, METHODID_GPS_TRACK_BY_CAR_NUMBER_AND_TIME)))
          .addMethod(
            METHOD_SUB_GPS_REAL_TIME_BY_CAR_NUMBER,
            asyncUnaryCall(
              new MethodHandlers<
                SubGpsRealTimeByCarNumberRequest,
                SubGpsRealTimeByCarNumberResponse>(
                  this, METHODID_SUB_GPS_REAL_TIME_BY_CAR_NUMBER)))
          .addMethod(
            METHOD_SUB_GPS_REAL_TIME_BY_TRADE_NUMBER,
            asyncUnaryCall(
              new MethodHandlers<
                SubGpsRealTimeByTradeNumberRequest,
                SubGpsRealTimeByTradeNumberResponse>(
                  this, METHODID_SUB_GPS_REAL_TIME_BY_TRADE_NUMBER)))
          .build();
    }
  }

  /**
   * Callback-style client: each method returns at once, and the outcome is delivered to the
   * responseObserver as onNext followed by onCompleted, or as onError.
   */
  public static final class GpsServiceStub extends io.grpc.stub.AbstractStub<GpsServiceStub> {
    /**
     * Constructors are private, so instances come only from newStub or from build when a
     * configured copy is made.
     */
    private GpsServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private GpsServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build from its with methods, such as withDeadlineAfter, to return a copy
     * that carries the new CallOptions over the same channel; the original stub is left unchanged.
     */
    @java.lang.Override
    protected GpsServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new GpsServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * gps数据汇报
     * </pre>
     */
    public void gpsDataReport(GpsDataReportReqeust request,
        io.grpc.stub.StreamObserver<GpsDataReportResponse> responseObserver) {
      // A fresh ClientCall is created for every invocation and carries this stub's options, so one
      // stub can run several calls at the same time.
      asyncUnaryCall(
          getChannel().newCall(METHOD_GPS_DATA_REPORT, getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * 根据运单号查询gps轨迹
     * </pre>
     */
    public void gpsTrackByYunDanNumber(GpsTrackRequest request,
        io.grpc.stub.StreamObserver<GpsTrackResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_GPS_TRACK_BY_YUN_DAN_NUMBER, getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * 根据车辆编号和时间段查询gps轨迹
     * </pre>
     */
    public void gpsTrackByCarNumberAndTime(GpsTrackRequest request,
        io.grpc.stub.StreamObserver<GpsTrackResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_GPS_TRACK_BY_CAR_NUMBER_AND_TIME, getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * 根据车辆编号订阅实时轨迹
     * </pre>
     */
    public void subGpsRealTimeByCarNumber(SubGpsRealTimeByCarNumberRequest request,
        io.grpc.stub.StreamObserver<SubGpsRealTimeByCarNumberResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_SUB_GPS_REAL_TIME_BY_CAR_NUMBER, getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * 根据交易系统编号订阅实时轨迹
     * </pre>
     */
    public void subGpsRealTimeByTradeNumber(SubGpsRealTimeByTradeNumberRequest request,
        io.grpc.stub.StreamObserver<SubGpsRealTimeByTradeNumberResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_SUB_GPS_REAL_TIME_BY_TRADE_NUMBER, getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Synchronous client: each method returns the decoded response directly or throws when the call
   * ends with a non-OK status.
   */
  public static final class GpsServiceBlockingStub extends io.grpc.stub.AbstractStub<GpsServiceBlockingStub> {
    private GpsServiceBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private GpsServiceBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected GpsServiceBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new GpsServiceBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * gps数据汇报
     * </pre>
     */
    public GpsDataReportResponse gpsDataReport(GpsDataReportReqeust request) {
      // blockingUnaryCall sends the request and waits for the reply; a failure such as
      // UNIMPLEMENTED from a server that has not overridden the handler surfaces as a
      // StatusRuntimeException.
      return blockingUnaryCall(
          getChannel(), METHOD_GPS_DATA_REPORT, getCallOptions(), request);
    }

    /**
     * <pre>
     * 根据运单号查询gps轨迹
     * </pre>
     */
    public GpsTrackResponse gpsTrackByYunDanNumber(GpsTrackRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_GPS_TRACK_BY_YUN_DAN_NUMBER, getCallOptions(), request);
    }

    /**
     * <pre>
     * 根据车辆编号和时间段查询gps轨迹
     * </pre>
     */
    public GpsTrackResponse gpsTrackByCarNumberAndTime(GpsTrackRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_GPS_TRACK_BY_CAR_NUMBER_AND_TIME, getCallOptions(), request);
    }

    /**
     * <pre>
     * 根据车辆编号订阅实时轨迹
     * </pre>
     */
    public SubGpsRealTimeByCarNumberResponse subGpsRealTimeByCarNumber(SubGpsRealTimeByCarNumberRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_SUB_GPS_REAL_TIME_BY_CAR_NUMBER, getCallOptions(), request);
    }

    /**
     * <pre>
     * 根据交易系统编号订阅实时轨迹
     * </pre>
     */
    public SubGpsRealTimeByTradeNumberResponse subGpsRealTimeByTradeNumber(SubGpsRealTimeByTradeNumberRequest request) {
      return blockingUnaryCall(
          getChannel(), METHOD_SUB_GPS_REAL_TIME_BY_TRADE_NUMBER, getCallOptions(), request);
    }
  }

  /**
   * Future-based client: callers can attach listeners or wait on the returned ListenableFuture
   * instead of supplying an observer.
   */
  public static final class GpsServiceFutureStub extends io.grpc.stub.AbstractStub<GpsServiceFutureStub> {
    private GpsServiceFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private GpsServiceFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected GpsServiceFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new GpsServiceFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * gps数据汇报
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<GpsDataReportResponse> gpsDataReport(
        GpsDataReportReqeust request) {
      // The future fails with a StatusRuntimeException on a non-OK status; cancelling the future
      // cancels the underlying call.
      return futureUnaryCall(
          getChannel().newCall(METHOD_GPS_DATA_REPORT, getCallOptions()), request);
    }

    /**
     * <pre>
     * 根据运单号查询gps轨迹
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<GpsTrackResponse> gpsTrackByYunDanNumber(
        GpsTrackRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_GPS_TRACK_BY_YUN_DAN_NUMBER, getCallOptions()), request);
    }

    /**
     * <pre>
     * 根据车辆编号和时间段查询gps轨迹
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<GpsTrackResponse> gpsTrackByCarNumberAndTime(
        GpsTrackRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_GPS_TRACK_BY_CAR_NUMBER_AND_TIME, getCallOptions()), request);
    }

    /**
     * <pre>
     * 根据车辆编号订阅实时轨迹
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<SubGpsRealTimeByCarNumberResponse> subGpsRealTimeByCarNumber(
        SubGpsRealTimeByCarNumberRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_SUB_GPS_REAL_TIME_BY_CAR_NUMBER, getCallOptions()), request);
    }

    /**
     * <pre>
     * 根据交易系统编号订阅实时轨迹
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<SubGpsRealTimeByTradeNumberResponse> subGpsRealTimeByTradeNumber(
        SubGpsRealTimeByTradeNumberRequest request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_SUB_GPS_REAL_TIME_BY_TRADE_NUMBER, getCallOptions()), request);
    }
  }

  /**
   * Ids 0 to 4 are used only to pick a case in MethodHandlers.invoke; they must be distinct and
   * must match the ids passed in bindService, and they never go on the wire, where the full method
   * name is used instead.
   */
  private static final int METHODID_GPS_DATA_REPORT = 0;
  private static final int METHODID_GPS_TRACK_BY_YUN_DAN_NUMBER = 1;
  private static final int METHODID_GPS_TRACK_BY_CAR_NUMBER_AND_TIME = 2;
  private static final int METHODID_SUB_GPS_REAL_TIME_BY_CAR_NUMBER = 3;
  private static final int METHODID_SUB_GPS_REAL_TIME_BY_TRADE_NUMBER = 4;

  /**
   * Implements all four ServerCalls handler interfaces so one class can back any call type;
   * bindService uses it only through asyncUnaryCall, so only the unary invoke is reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The implementation whose handler methods receive the dispatched calls; all handlers created
     * by one bindService call share it.
     */
    private final GpsServiceImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(GpsServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The casts are unchecked, but they hold as long as bindService pairs each id with the
     * descriptor whose request and response types match that case.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_GPS_DATA_REPORT:
          serviceImpl.gpsDataReport((GpsDataReportReqeust) request,
              (io.grpc.stub.StreamObserver<GpsDataReportResponse>) responseObserver);
          break;
        case METHODID_GPS_TRACK_BY_YUN_DAN_NUMBER:
          serviceImpl.gpsTrackByYunDanNumber((GpsTrackRequest) request,
              (io.grpc.stub.StreamObserver<GpsTrackResponse>) responseObserver);
          break;
        case METHODID_GPS_TRACK_BY_CAR_NUMBER_AND_TIME:
          serviceImpl.gpsTrackByCarNumberAndTime((GpsTrackRequest) request,
              (io.grpc.stub.StreamObserver<GpsTrackResponse>) responseObserver);
          break;
        case METHODID_SUB_GPS_REAL_TIME_BY_CAR_NUMBER:
          serviceImpl.subGpsRealTimeByCarNumber((SubGpsRealTimeByCarNumberRequest) request,
              (io.grpc.stub.StreamObserver<SubGpsRealTimeByCarNumberResponse>) responseObserver);
          break;
        case METHODID_SUB_GPS_REAL_TIME_BY_TRADE_NUMBER:
          serviceImpl.subGpsRealTimeByTradeNumber((SubGpsRealTimeByTradeNumberRequest) request,
              (io.grpc.stub.StreamObserver<SubGpsRealTimeByTradeNumberResponse>) responseObserver);
          break;
        default:
          // Reached only for an id with no case, which cannot happen while bindService uses just
          // the five constants above.
          throw new AssertionError();
      }
    }

    /**
     * Entry point for client-streaming and bidirectional methods; no id has a case here, so any
     * call throws AssertionError, and bindService registers no such methods.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

}
