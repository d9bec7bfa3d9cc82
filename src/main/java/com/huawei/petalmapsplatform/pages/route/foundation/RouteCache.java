/*
 * Wraps the blocking route query in an RxJava Observable. RoutePlanningCallable calls
 * RouteClient.query on the io scheduler, and the single result, or any exception the query throws,
 * is delivered on the Android main thread.
 */
package com.huawei.petalmapsplatform.pages.route.foundation;

import com.huawei.petalmapsplatform.bean.dto.RoutePlanningResponseDTO;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class RouteCache {
    /**
     * 获取路径规划数据的请求Observable
     *
     * @param requestModel 请求参数
     * @return RoutePlanningResponseDTO
     */
    public static Observable<RoutePlanningResponseDTO> getRoutePlanningObservable(RouteRequestModel requestModel) {
        // Nothing runs until something subscribes, and each subscription calls the callable again,
        // which means a new network request.
        return Observable.fromCallable(new RoutePlanningCallable(requestModel)).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static class RoutePlanningCallable implements Callable<RoutePlanningResponseDTO> {
        private final RouteRequestModel requestModel;

        public RoutePlanningCallable(RouteRequestModel requestModel) {
            this.requestModel = requestModel;
        }

        @Override
        public RoutePlanningResponseDTO call() throws Exception {
            return RouteClient.query(requestModel);
        }
    }
}
