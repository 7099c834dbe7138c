/*
 * Package-private contract that BaseNet implements: build client, create services, reset.
 */
package com.snail.net.core;

interface NetInterface {

    void initNet();

    <S> S getService(Class<S> api, String url);

    void reset();
}
