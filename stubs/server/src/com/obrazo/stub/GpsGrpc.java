/* Stub server: the gRPC GpsService of com.dratara.pb (LocationService reports through GrpcService), on its own
 * loopback port (system property stub.grpc.port). Each reported GpsData is kept in Store.gpsReports; tracks and
 * latest positions are answered from those reports. A waybill (seed "waybills", see Orders) names its order and its
 * car (seed "cars"); its track is its car's reports, over their whole time as Maps answers a waybill's track. */
package com.obrazo.stub;

import com.dratara.pb.GpsData;
import com.dratara.pb.GpsDataReportReqeust;
import com.dratara.pb.GpsDataReportResponse;
import com.dratara.pb.GpsServiceGrpc;
import com.dratara.pb.GpsTrackRequest;
import com.dratara.pb.GpsTrackResponse;
import com.dratara.pb.GpsTrackVo;
import com.dratara.pb.HandleSatus;
import com.dratara.pb.Satus;
import com.dratara.pb.SubGpsRealTimeByCarNumberRequest;
import com.dratara.pb.SubGpsRealTimeByCarNumberResponse;
import com.dratara.pb.SubGpsRealTimeByTradeNumberRequest;
import com.dratara.pb.SubGpsRealTimeByTradeNumberResponse;
import com.google.gson.JsonObject;

import io.grpc.Server;
import io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

final class GpsGrpc extends GpsServiceGrpc.GpsServiceImplBase {
	static final int PORT = Integer.getInteger("stub.grpc.port", 18099);

	static Server start() throws IOException {
		return NettyServerBuilder.forAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT))
				.addService(new GpsGrpc()).build().start();
	}

	private static HandleSatus status(boolean success, String msg) {
		return HandleSatus.newBuilder().setStatus(success ? Satus.SUCCESS : Satus.FAILED).setMsg(msg).build();
	}

	private static GpsData latest(String carNumber) {
		List<GpsData> all = StubServer.store.reports(carNumber, Long.MIN_VALUE, Long.MAX_VALUE);
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	/** The plate of the car a waybill runs on. */
	private static String carNumber(JsonObject waybill) {
		return StubServer.store.find("cars", "carID", waybill.get("carId").getAsString()).get("carNumber").getAsString();
	}

	private static GpsTrackResponse track(List<GpsData> reports) {
		return GpsTrackResponse.newBuilder().setHandleSatus(reports.isEmpty() ? status(false, "暂无数据") : status(true, "查询成功"))
				.setGpsTrackVo(GpsTrackVo.newBuilder().addAllGpsDataList(reports)).build();
	}

	private static <T> void answer(StreamObserver<T> observer, T reply) {
		observer.onNext(reply);
		observer.onCompleted();
	}

	@Override
	public void gpsDataReport(GpsDataReportReqeust request, StreamObserver<GpsDataReportResponse> observer) {
		synchronized (StubServer.class) {
			StubServer.store.gpsReports.add(request.getData());
		}
		answer(observer, GpsDataReportResponse.newBuilder().setHandleSatus(status(true, "上报成功")).build());
	}

	@Override
	public void gpsTrackByCarNumberAndTime(GpsTrackRequest request, StreamObserver<GpsTrackResponse> observer) {
		answer(observer, track(StubServer.store.reports(request.getCarNumber(), request.getStartTime(), request.getEndTime())));
	}

	/** The waybill's number comes in the request's carNumber, as GrpcService sends it. */
	@Override
	public void gpsTrackByYunDanNumber(GpsTrackRequest request, StreamObserver<GpsTrackResponse> observer) {
		String car;
		synchronized (StubServer.class) {
			JsonObject waybill = StubServer.store.find("waybills", "wayBillNumber", request.getCarNumber());
			car = waybill == null ? null : carNumber(waybill);
		}
		answer(observer, car == null ? GpsTrackResponse.newBuilder().setHandleSatus(status(false, "没有该运单")).build()
				: track(StubServer.store.reports(car, Long.MIN_VALUE, Long.MAX_VALUE)));
	}

	@Override
	public void subGpsRealTimeByCarNumber(SubGpsRealTimeByCarNumberRequest request,
			StreamObserver<SubGpsRealTimeByCarNumberResponse> observer) {
		GpsData last = latest(request.getCarNumber());
		SubGpsRealTimeByCarNumberResponse.Builder reply = SubGpsRealTimeByCarNumberResponse.newBuilder();
		if (last == null) {
			reply.setHandleSatus(status(false, "暂无数据"));
		} else {
			reply.setHandleSatus(status(true, "查询成功")).setGpsData(last);
		}
		answer(observer, reply.build());
	}

	/** The latest position of each car that runs a waybill of the order. */
	@Override
	public void subGpsRealTimeByTradeNumber(SubGpsRealTimeByTradeNumberRequest request,
			StreamObserver<SubGpsRealTimeByTradeNumberResponse> observer) {
		List<String> cars = new ArrayList<String>();
		synchronized (StubServer.class) {
			JsonObject order = StubServer.store.find("orders", "tradeNumber", request.getTradeNumber());
			for (JsonObject waybill : order == null ? new ArrayList<JsonObject>() : Orders.waybills(order)) {
				String car = carNumber(waybill);
				if (!cars.contains(car)) {
					cars.add(car);
				}
			}
		}
		SubGpsRealTimeByTradeNumberResponse.Builder reply = SubGpsRealTimeByTradeNumberResponse.newBuilder();
		for (String car : cars) {
			GpsData last = latest(car);
			if (last != null) {
				reply.addGpsData(last);
			}
		}
		answer(observer, reply.setHandleSatus(reply.getGpsDataCount() == 0 ? status(false, "暂无数据") : status(true, "查询成功")).build());
	}
}
