/*
 * Empty response type that declares no fields or methods and relies on the default constructor.
 */
package com.brirono.careworkmanager.http.response;

public class UserInfoBean {
}
