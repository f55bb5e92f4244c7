/*
 * Gives BaseResponse a distinct type and adds nothing.
 */
package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

public class SentenceBean extends BaseResponse {
}
