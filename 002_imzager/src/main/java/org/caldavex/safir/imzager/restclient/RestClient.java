/*
 * Sends authenticated HTTP requests with Jersey: a GET that returns the response body as a string
 * and a PUT that uploads raw bytes. Both create a fresh client per call, attach the same Accept,
 * Content-Type and Bearer headers through getBuilder, and wrap any exception thrown while sending
 * as ERROR_IN_HTTP_REQUEST_TO_ENDPOINT. Each response then passes through
 * handleRequestStatusError, which turns any status other than 200 or 201 into a
 * SafirDepoException.
 */
package org.caldavex.safir.imzager.restclient;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import javax.ws.rs.core.MediaType;

import org.caldavex.safir.imzager.exception.SafirDepoException;

public class RestClient {

    /**
     * Appended to a media type, giving application/json;charset=UTF-8 for the GET request.
     */
    public static final String CHARSET_UTF_8 = ";charset=UTF-8";

    public String getResponseFromRestService(String url, String access_token) throws SafirDepoException {

        ClientConfig clientConfig = new DefaultClientConfig();
        Client client = Client.create(clientConfig);
        WebResource webResource = client.resource(url);
        String contentType = MediaType.APPLICATION_JSON + CHARSET_UTF_8;
        WebResource.Builder builder = getBuilder(access_token, webResource, contentType);
        ClientResponse response = null;
        try {
            response = builder.get(ClientResponse.class);
        }catch(Exception e){
            throw new SafirDepoException("Error in http get request, url: " + url, e, SafirDepoException.SafirDepoError.ERROR_IN_HTTP_REQUEST_TO_ENDPOINT);
        }
        handleRequestStatusError(url, response, "Error in http get request response : ");
        // Reached only for status 200 or 201, since any other status has already thrown.
        return response.getEntity(String.class);
    }

    private void handleRequestStatusError(String url, ClientResponse response, String errorMessage) throws SafirDepoException {
        // For example a 404 throws HTTP_RESPONSE_STATUS_NOT_FOUND with the prefix, the error body,
        // " HTTP Error code: 404 url : " and the url, while a 500 falls to UNKNOWN_ERROR.
        if (!(response.getStatus() == 200 || response.getStatus() == 201)) {
            if (response.getStatus() == 401) {
                throwHttpErrorException(url, response, errorMessage, SafirDepoException.SafirDepoError.HTTP_RESPONSE_STATUS_UNAUTHORIZED);
            } else if (response.getStatus() == 403) {
                throwHttpErrorException(url, response, errorMessage, SafirDepoException.SafirDepoError.HTTP_RESPONSE_STATUS_FORBIDDEN);
            } else if (response.getStatus() == 404) {
                throwHttpErrorException(url, response, errorMessage, SafirDepoException.SafirDepoError.HTTP_RESPONSE_STATUS_NOT_FOUND);
            } else {
                throwHttpErrorException(url, response, errorMessage, SafirDepoException.SafirDepoError.UNKNOWN_ERROR);

            }
        }
    }

    private void throwHttpErrorException(String url, ClientResponse response, String errorMessage, SafirDepoException.SafirDepoError httpResponseSafirdepoError) throws SafirDepoException {
        // Reads the response body so the server's error text becomes part of the exception
        // message.
        String error = response.getEntity(String.class);
        throw new SafirDepoException(errorMessage + error + " HTTP Error code: " + response.getStatus() + " url : " + url, httpResponseSafirdepoError);
    }

    private WebResource.Builder getBuilder(String access_token, WebResource webResource, String contentType) {
        // Accept is JSON even for the octet-stream PUT; only Content-Type differs between callers.
        WebResource.Builder builder = webResource.accept("application/json")
                .header("content-type",contentType)
                .header("Authorization", "Bearer " + access_token);
        return builder;
    }

    public void sendOctetStreamToRestService(String url, String access_token, byte[] signResult) throws SafirDepoException {
        Client client = Client.create();
        WebResource webResource = client.resource(url);
        String contentType = "application/octet-stream";
        WebResource.Builder builder = getBuilder(access_token, webResource, contentType);
        ClientResponse response;
        try{
            response = builder.put(ClientResponse.class, signResult);
        }catch(Exception e){
            throw new SafirDepoException("Error in http put request, url : " + url, e, SafirDepoException.SafirDepoError.ERROR_IN_HTTP_REQUEST_TO_ENDPOINT);
        }
        handleRequestStatusError(url, response, "Error in http put request response : ");
        // Closed here because the PUT never reads the body, whereas the GET consumes it through
        // getEntity.
        response.close();
    }
}
