/*
 * Shapes the featured-brands call: the request carries only the coordinate and an empty body, and
 * the reply is a BrandResponse with nothing added.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.BrandResponse;
import com.briletro.manis.sdk.entities.Coordinate;

public class BrandFeatured {

    public static class RequestBody {

    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody();
        }
    }

    public static class Response extends BrandResponse {

    }
}
