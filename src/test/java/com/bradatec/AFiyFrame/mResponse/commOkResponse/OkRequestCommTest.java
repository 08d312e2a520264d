/*
 * Builds an OkHttp 200 response by hand and checks that OkRequestComm, subclassed with
 * Entity_PageInfo as its type argument, reads the JSON "results" object into that entity.
 */
package com.bradatec.AFiyFrame.mResponse.commOkResponse;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The results of an OkHttp answer, read as the entity the response's type names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkRequestCommTest {

    @Test
    public void resultsBecomeTheEntityTheSubclassNames() {
        // Response.Builder needs a request, protocol, code and message before build(); the URL
        // only fills the request.
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/Resource/uploadFile").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"),
                        "{\"errcode\":0,\"errmsg\":\"ok\",\"results\":{\"current_page\":\"2\",\"last_page\":5}}"))
                .build();
        // The empty braces make an anonymous subclass, which records Entity_PageInfo in its
        // generic superclass, where reflection can read it at run time.
        Entity_PageInfo page = new OkRequestComm<Entity_PageInfo>(response) {}.getDataToObj();
        // current_page "2" arrives as page_now and last_page 5 as page_count, so JSON names are
        // mapped to fields with other names.
        assertEquals("2", page.getPage_now());
        assertEquals(5, page.getPage_count());
    }
}
