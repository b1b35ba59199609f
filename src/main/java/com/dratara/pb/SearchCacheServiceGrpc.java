/*
 * Lets clients call, and servers answer, two unary methods, SearchBaseData and WayBillNumber, over
 * gRPC. Each of the three client stubs passes the shared method descriptors and its call options
 * to ClientCalls, and AbstractStub gets option-changed copies through build. On the server side,
 * bindService registers each descriptor with a MethodHandlers that carries a numeric id, and
 * invoke maps that id back to the matching overridable method of SearchCacheServiceImplBase. The
 * service descriptor is built lazily once and then shared.
 */
package com.dratara.pb;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

/**
 * Client stubs and server base for the unary service com.dratara.pb.SearchCacheService. The class has
 * no instances.
 */
public final class SearchCacheServiceGrpc {
    /**
     * The full name joins service and method with a slash, giving
     * "com.dratara.pb.SearchCacheService/SearchBaseData". Both directions use the lite marshaller
     * built from the message's default instance.
     */
    public static final MethodDescriptor<SearchBaseDataRequest, SearchBaseDataResponse> METHOD_SEARCH_BASE_DATA = MethodDescriptor.<SearchBaseDataRequest, SearchBaseDataResponse>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("com.dratara.pb.SearchCacheService", "SearchBaseData")).setRequestMarshaller(ProtoLiteUtils.marshaller(SearchBaseDataRequest.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(SearchBaseDataResponse.getDefaultInstance())).build();
    /**
     * Same shape as METHOD_SEARCH_BASE_DATA with its own request and response types; its full name
     * ends in "/WayBillNumber".
     */
    public static final MethodDescriptor<WayBillNumberRequest, WayBillNumberResponse> METHOD_WAY_BILL_NUMBER = MethodDescriptor.<WayBillNumberRequest, WayBillNumberResponse>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("com.dratara.pb.SearchCacheService", "WayBillNumber")).setRequestMarshaller(ProtoLiteUtils.marshaller(WayBillNumberRequest.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(WayBillNumberResponse.getDefaultInstance())).build();
    /**
     * Both descriptors above repeat this literal instead of referencing the constant, so a rename
     * has to change all three. getServiceDescriptor builds the descriptor under this name.
     */
    public static final String SERVICE_NAME = "com.dratara.pb.SearchCacheService";
    /**
     * The method id selects the branch in MethodHandlers.invoke.
     */
    private static final int METHODID_SEARCH_BASE_DATA = 0;
    /**
     * Ids must be distinct and match the case labels in MethodHandlers.invoke; bindService pairs
     * id 1 with METHOD_WAY_BILL_NUMBER.
     */
    private static final int METHODID_WAY_BILL_NUMBER = 1;
    /**
     * Stays null until getServiceDescriptor first runs; volatile makes the published descriptor
     * fully visible to other threads.
     */
    private static volatile ServiceDescriptor serviceDescriptor;

    /**
     * Each call waits on the calling thread for the single response.
     */
    public static final class SearchCacheServiceBlockingStub extends AbstractStub<SearchCacheServiceBlockingStub> {
        private SearchCacheServiceBlockingStub(Channel channel) {
            super(channel);
        }

        private SearchCacheServiceBlockingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls this to make a copy that keeps the channel but carries changed
         * options, such as a deadline.
         */
        protected SearchCacheServiceBlockingStub build(Channel channel, CallOptions callOptions) {
            return new SearchCacheServiceBlockingStub(channel, callOptions);
        }

        public SearchBaseDataResponse searchBaseData(SearchBaseDataRequest request) {
            // Returns the response, or throws a runtime exception carrying the call's failure
            // status.
            return ClientCalls.blockingUnaryCall(getChannel(), SearchCacheServiceGrpc.METHOD_SEARCH_BASE_DATA, getCallOptions(), request);
        }

        public WayBillNumberResponse wayBillNumber(WayBillNumberRequest request) {
            return ClientCalls.blockingUnaryCall(getChannel(), SearchCacheServiceGrpc.METHOD_WAY_BILL_NUMBER, getCallOptions(), request);
        }
    }

    public static final class SearchCacheServiceFutureStub extends AbstractStub<SearchCacheServiceFutureStub> {
        private SearchCacheServiceFutureStub(Channel channel) {
            super(channel);
        }

        private SearchCacheServiceFutureStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        protected SearchCacheServiceFutureStub build(Channel channel, CallOptions callOptions) {
            return new SearchCacheServiceFutureStub(channel, callOptions);
        }

        /**
         * Opens a new ClientCall per invocation; the future completes with the response or fails
         * with the call's status.
         */
        public ListenableFuture<SearchBaseDataResponse> searchBaseData(SearchBaseDataRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(SearchCacheServiceGrpc.METHOD_SEARCH_BASE_DATA, getCallOptions()), request);
        }

        public ListenableFuture<WayBillNumberResponse> wayBillNumber(WayBillNumberRequest request) {
            return ClientCalls.futureUnaryCall(getChannel().newCall(SearchCacheServiceGrpc.METHOD_WAY_BILL_NUMBER, getCallOptions()), request);
        }
    }

    /**
     * Each default method answers with UNIMPLEMENTED status, so a subclass overrides only the
     * calls it serves.
     */
    public static abstract class SearchCacheServiceImplBase implements BindableService {
        public void searchBaseData(SearchBaseDataRequest request, StreamObserver<SearchBaseDataResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(SearchCacheServiceGrpc.METHOD_SEARCH_BASE_DATA, responseObserver);
        }

        public void wayBillNumber(WayBillNumberRequest request, StreamObserver<WayBillNumberResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(SearchCacheServiceGrpc.METHOD_WAY_BILL_NUMBER, responseObserver);
        }

        /**
         * Final, so every implementation registers both methods through MethodHandlers with the id
         * that matches its descriptor; a mismatched pair would hand invoke the wrong request type.
         */
        public final ServerServiceDefinition bindService() {
            return ServerServiceDefinition.builder(SearchCacheServiceGrpc.getServiceDescriptor()).addMethod(SearchCacheServiceGrpc.METHOD_SEARCH_BASE_DATA, ServerCalls.asyncUnaryCall(new MethodHandlers<>(this, METHODID_SEARCH_BASE_DATA))).addMethod(SearchCacheServiceGrpc.METHOD_WAY_BILL_NUMBER, ServerCalls.asyncUnaryCall(new MethodHandlers<>(this, METHODID_WAY_BILL_NUMBER))).build();
        }
    }

    public static final class SearchCacheServiceStub extends AbstractStub<SearchCacheServiceStub> {
        private SearchCacheServiceStub(Channel channel) {
            super(channel);
        }

        private SearchCacheServiceStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        protected SearchCacheServiceStub build(Channel channel, CallOptions callOptions) {
            return new SearchCacheServiceStub(channel, callOptions);
        }

        /**
         * Returns at once; the response or error arrives later on responseObserver.
         */
        public void searchBaseData(SearchBaseDataRequest request, StreamObserver<SearchBaseDataResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(SearchCacheServiceGrpc.METHOD_SEARCH_BASE_DATA, getCallOptions()), request, responseObserver);
        }

        public void wayBillNumber(WayBillNumberRequest request, StreamObserver<WayBillNumberResponse> responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(SearchCacheServiceGrpc.METHOD_WAY_BILL_NUMBER, getCallOptions()), request, responseObserver);
        }
    }

    /**
     * Implements all four handler shapes, but bindService wires only the unary shape, for both
     * ids.
     */
    private static final class MethodHandlers<Req, Resp> implements ServerCalls.UnaryMethod<Req, Resp>, ServerCalls.ServerStreamingMethod<Req, Resp>, ServerCalls.ClientStreamingMethod<Req, Resp>, ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final int methodId;
        private final SearchCacheServiceImplBase serviceImpl;

        MethodHandlers(SearchCacheServiceImplBase serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        /**
         * The casts are unchecked and hold only because bindService pairs each id with the
         * descriptor of the same types; an unknown id throws AssertionError.
         */
        @SuppressWarnings("unchecked")
        public void invoke(Req request, StreamObserver<Resp> responseObserver) {
            switch (this.methodId) {
                case METHODID_SEARCH_BASE_DATA:
                    this.serviceImpl.searchBaseData((SearchBaseDataRequest) request, (StreamObserver<SearchBaseDataResponse>) responseObserver);
                    return;
                case METHODID_WAY_BILL_NUMBER:
                    this.serviceImpl.wayBillNumber((WayBillNumberRequest) request, (StreamObserver<WayBillNumberResponse>) responseObserver);
                    return;
                default:
                    throw new AssertionError();
            }
        }

        /**
         * No method here streams, so every id reaches the AssertionError.
         */
        public StreamObserver<Req> invoke(StreamObserver<Resp> streamObserver) {
            switch (this.methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    private SearchCacheServiceGrpc() {
    }

    /**
     * Each factory wraps the given channel with default call options, which can be changed on the
     * returned stub.
     */
    public static SearchCacheServiceStub newStub(Channel channel) {
        return new SearchCacheServiceStub(channel);
    }

    public static SearchCacheServiceBlockingStub newBlockingStub(Channel channel) {
        return new SearchCacheServiceBlockingStub(channel);
    }

    public static SearchCacheServiceFutureStub newFutureStub(Channel channel) {
        return new SearchCacheServiceFutureStub(channel);
    }

    public static ServiceDescriptor getServiceDescriptor() {
        // Reading the volatile field once into a local keeps the fast path to one read; the second
        // read inside the lock stops two threads from both building the descriptor.
        ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (SearchCacheServiceGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    result = ServiceDescriptor.newBuilder(SERVICE_NAME).addMethod(METHOD_SEARCH_BASE_DATA).addMethod(METHOD_WAY_BILL_NUMBER).build();
                    serviceDescriptor = result;
                }
            }
        }
        return result;
    }
}
