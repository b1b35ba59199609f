/*
 * Runs as an Android service that tracks the device position with the AMap location client and
 * reports movement as GpsData messages through GrpcService. On creation it registers one sensor
 * listener for the accelerometer and the magnetic field, which keeps a compass heading in fangx,
 * and then starts location fixes every time milliseconds. Each fix is processed on its own new
 * thread. That thread compares the fix with the previous one, held in lastLatitude, lastLongitude
 * and oldTime, and decides whether to report it. A report carries coordinates converted by
 * Converter.toWGS84Point, a speed derived from distance and elapsed time, the latest heading and
 * login details read through Utils.getData.
 */
package com.obrazo.driver.socket;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.dratara.pb.GpsData;
import com.obrazo.driver.BaseApplication;
import com.obrazo.driver.utils.Converter;
import com.obrazo.driver.utils.Utils;

import java.text.DecimalFormat;

public class LocationService extends Service {
    public AMapLocationClientOption mLocationOption = null;
    //声明mLocationClient对象
    public AMapLocationClient mLocationClient = null;
    /**
     * Location interval in milliseconds, read once in initGaoDe when the options are built;
     * changing it later does not alter the running client.
     */
    public int time = 2000;
    private SensorManager mSensorManager;
    private Sensor accelerometer;//加速度传感器
    private Sensor magnetic;//地磁场传感器
    /**
     * A value of 0 means there is no reference fix yet; the first successful fix only fills these
     * and is not reported.
     */
    private double lastLatitude = 0;
    private double lastLongitude = 0;
    /**
     * Time text from BaseApplication.getSystemTime(3) for the last reference fix; it starts the
     * interval used to compute speed.
     */
    private String oldTime;
    /**
     * Counts fixes since the last report, starting at 1; each skipped fix adds one and each report
     * resets it to 1.
     */
    private int unreportedFixes = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        startLocationService();
        initGaoDe();
    }

    private void startLocationService() {
        /**获取系统服务*/
        mSensorManager = (SensorManager) this.getSystemService(
                Service.SENSOR_SERVICE);
        /**获得加速度传感器，实时监听方向值改变*/
        accelerometer = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        /**获得磁场传感器，实时监听方向值改变*/
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        calculateOrientation();
        // One listener takes both sensors. Accelerometer events come at game
        // rate and magnetic events at UI rate.
        mSensorManager.registerListener(sensorListener,
                accelerometer, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(sensorListener,
                magnetic, SensorManager.SENSOR_DELAY_UI);
        // The returned instance is discarded here; the location listener fetches it again for each
        // report.
        GrpcService.getInstance();
    }

    private void initGaoDe() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(time);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Sets the start time of the first speed interval just before fixes begin.
        oldTime = BaseApplication.getSystemTime(3);
        //启动定位
        mLocationClient.startLocation();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sensor listener is unregistered only inside this check, so it stays registered if
        // the client was never created.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mSensorManager.unregisterListener(sensorListener);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }

    /**
     * Both arrays are replaced by the event's own values arrays in onSensorChanged, so each holds
     * zeros until its sensor has delivered an event.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];
    /**
     * Heading in degrees from 0 to 360, recomputed on every sensor event and read when a report is
     * built.
     */
    private float fangx = 0;
    private final MySensorEventListener sensorListener = new MySensorEventListener();

    /**
     * 计算方向
     */
    private void calculateOrientation() {
        float[] values = new float[3];
        float[] R = new float[9];
        // Combines the latest gravity and magnetic readings into the rotation matrix R; no
        // inclination matrix is requested.
        SensorManager.getRotationMatrix(R, null, accelerometerValues,
                magneticFieldValues);
        SensorManager.getOrientation(R, values);
        // getOrientation puts the azimuth in radians in values[0]; only that component is kept,
        // converted to degrees in the range -180 to 180.
        values[0] = (float) Math.toDegrees(values[0]);
        fangx = values[0];
        // Maps negative headings into 0 to 360, e.g. -90 becomes 270 while 45 stays 45.
        if (fangx < 0) {
            fangx = 360 + fangx;
        }
    }

    class MySensorEventListener implements SensorEventListener {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Each event updates only its own sensor's array, then the heading is recomputed from
            // both, so one array may be older than the other.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticFieldValues = event.values;
            }
            calculateOrientation();
        }
    }

    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(final AMapLocation aMapLocation) {
            // Each fix is handled on a new thread that reads and writes the service fields shared
            // with the threads of other fixes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (null != aMapLocation) {
                        // Fixes with a non-zero error code are dropped without touching the
                        // reference fix or the counter.
                        if (aMapLocation.getErrorCode() == 0) {
                            int locationType = aMapLocation.getLocationType();
                            double latitude = aMapLocation.getLatitude();//获取纬度
                            double longitude = aMapLocation.getLongitude();//获取经度
                            float Accuracy = aMapLocation.getAccuracy();//获取精度信息
                            String address = aMapLocation.getAddress();
                            String country = aMapLocation.getCountry();//国家信息
                            String province = aMapLocation.getProvince();//省信息
                            String city = aMapLocation.getCity();//城市信息
                            String district = aMapLocation.getDistrict();//城区信息
                            String street = aMapLocation.getStreet();//街道信息
                            String streetNum = aMapLocation.getStreetNum();//街道门牌号信息
                            String cityCode = aMapLocation.getCityCode();//城市编码
                            String adCode = aMapLocation.getAdCode();//地区编码
                            String aoiName = aMapLocation.getAoiName();//获取当前定位点的AOI信息
                            double Latitude = aMapLocation.getLatitude();
                            double Longitude = aMapLocation.getLongitude();
                            // The first fix, or one at exactly zero latitude or longitude, just
                            // becomes the reference; it is not reported and the counter is
                            // unchanged.
                            if (lastLatitude == 0 || lastLongitude == 0) {
                                lastLatitude = Latitude;
                                lastLongitude = Longitude;
                            } else {
                                // 移动至少2米或连续三次未上报时才上报
                                if (GetDistance(lastLatitude, lastLongitude, Latitude, Longitude) >= 2 || unreportedFixes >= 3) {
                                    unreportedFixes = 1;
                                    LatLonPoint latLonPoint = Converter.toWGS84Point(Latitude, Longitude);
                                    // Rounds coordinates to six decimal places, e.g. 116.4073963
                                    // formats to 116.407396 before being parsed back to a double.
                                    DecimalFormat df= new DecimalFormat("#.000000");
                                    // Distance is measured from the previous fix, which may be a
                                    // skipped one, not from the last reported position.
                                    double juli = GetDistance(lastLatitude, lastLongitude, Latitude, Longitude);
                                    // Elapsed time between the previous fix's time and now, as
                                    // computed by Utils.timeBiJiao; the speed below divides the
                                    // distance by it.
                                    long nowTime = Utils.timeBiJiao(oldTime, BaseApplication.getSystemTime(3));
                                    // km/h: metres per millisecond times 3600.
                                    String speed = Utils.round(juli / nowTime * 3600);
                                    lastLatitude = Latitude;
                                    lastLongitude = Longitude;
                                    oldTime = BaseApplication.getSystemTime(3);
                                    GpsData.Builder build = GpsData.newBuilder();
                                    build.setLongitude(Double.parseDouble(df.format(latLonPoint.getLongitude())));
                                    build.setLatitude(Double.parseDouble(df.format(latLonPoint.getLatitude())));
                                    build.setTime(System.currentTimeMillis());
                                    // Drops the last character of the rounded speed text before
                                    // sending.
                                    build.setSpeed(speed.substring(0, speed.length()-1));
                                    build.setAngle(fangx + "");
                                    // The car ID is set only when the stored value passes
                                    // Utils.checkNull and is not "0"; Long.parseLong throws
                                    // NumberFormatException for non-numeric text, ending this
                                    // thread before the report is sent.
                                    if (Utils.checkNull(Utils.getData("Login_carID"))) {
                                        if (!"0".equals(Utils.getData("Login_carID"))) {
                                            build.setCarId(Long.parseLong(Utils.getData("Login_carID")));
                                        }
                                    }
                                    build.setCarNumber(Utils.getData("Login_carNumber"));
                                    // Unlike the car ID, the driver ID has no "0" check, so a
                                    // stored "0" is sent as 0.
                                    if (Utils.checkNull(Utils.getData("Login_driverID"))) {
                                        build.setDriverId(Long.parseLong(Utils.getData("Login_driverID")));
                                    }
                                    build.setMobileId(BaseApplication.getPhoneInfo());
                                    build.setDirverName(Utils.getData("NickName"));
                                    build.setDirverPhone(Utils.getData("LoginName"));
                                    build.setDirverPhoto(Utils.getData("UserPhoto"));
                                    // The report is sent asynchronously; success only logs the
                                    // sent fields and failure is ignored, so a failed report is
                                    // not retried and the reference fix has already moved on.
                                    GrpcService.getInstance().GpsDataReport(build, new IGrpcService.GrpcResponseListener<GpsData.Builder>() {
                                        @Override
                                        public void onGrpcSuccess(GpsData.Builder bean) {
                                            Log.e("GPS采点上传内容==>", "经度：" + bean.getLongitude() + ",纬度：" + bean.getLatitude() + ",时间：" + bean.getTime() + ",速度：" + bean.getSpeed() + ",方向：" + bean.getAngle() + ",车辆ID：" + bean.getCarId() + ",车牌号：" + bean.getCarNumber() + ",司机ID：" + bean.getDriverId() + ",设备ID：" + bean.getMobileId() + ",司机姓名：" + bean.getDirverName() + ",司机电话：" + bean.getDirverPhone() + ",司机头像" + bean.getDirverPhoto());
                                        }

                                        @Override
                                        public void onGrpcFailed(String msg) {
                                        }
                                    });
                                } else {
                                    // A skipped fix still becomes the reference, so the 2 m test
                                    // compares consecutive fixes, not the distance since the last
                                    // report. After a report, two short moves raise unreportedFixes to 3
                                    // and the third fix is sent regardless of distance.
                                    lastLatitude = Latitude;
                                    lastLongitude = Longitude;
                                    // Resetting the time here keeps the speed interval matched to
                                    // the distance, which is also measured from this fix.
                                    oldTime = BaseApplication.getSystemTime(3);
                                    unreportedFixes++;
                                }
                            }
                        }
                    }
                }
            }).start();
        }
    };

    /**
     * 计算两个经纬度之间的距离，返回距离单位为米
     */
    private double GetDistance(double Latitude1, double Longitude1, double Latitude2, double Longitude2) {
        double distance = 0;
        // Identical coordinates return 0 without calling Location.distanceBetween.
        if ((Latitude1 == Latitude2) && (Longitude1 == Longitude2)) {
            distance = 0;
        } else {
            float[] results = new float[1];
            // Location.distanceBetween writes the distance in metres into results[0]; a
            // one-element array is enough since bearings are not needed.
            Location.distanceBetween(Latitude1, Longitude1, Latitude2, Longitude2, results);
            distance = results[0];
        }
        return distance;
    }
}
