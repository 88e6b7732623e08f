// Stand-in for XRouter's SerializationService (com.xuexiang.xrouter, not served by any registry here).
package com.xuexiang.xrouter.facade.service;

public interface SerializationService {
}
