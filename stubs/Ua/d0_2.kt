// Stand-in for OkHttpClient and its Builder, whose fields the library keeps internal. The fields
// keep the layout the app copies one by one; the calls are made by a real okhttp3.OkHttpClient
// built from the dispatcher, interceptors, event-listener factory and protocols.
package Ua

import okhttp3.Dispatcher
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.internal.asFactory

class d0_2(builder: a_2) {
    @JvmField var a: Dispatcher = builder.a
    @JvmField var b: List<Interceptor> = builder.c.toList()
    @JvmField var c: List<Interceptor> = builder.d.toList()
    @JvmField var d: EventListener.Factory = builder.e
    /**
     * Each Any? field is only copied: real is built from a, b, c, d and t alone, so these settings
     * never reach calls, unlike OkHttp, where the builder's timeouts, proxy and TLS settings
     * apply.
     */
    @JvmField var e: Any? = builder.f
    @JvmField var f: Any? = builder.g
    @JvmField var g: Any? = builder.h
    @JvmField var h: Any? = builder.i
    @JvmField var i: Any? = builder.j
    @JvmField var j: Any? = builder.k
    @JvmField var k: Any? = builder.l
    @JvmField var l: Any? = builder.m
    @JvmField var m: Any? = builder.n
    @JvmField var n: Any? = builder.o
    @JvmField var o: Any? = builder.p
    @JvmField var p: Any? = builder.q
    @JvmField var q: Any? = builder.r
    @JvmField var r: Any? = builder.s
    @JvmField var s: Any? = builder.t
    @JvmField var t: List<Protocol> = builder.u
    @JvmField var u: Any? = builder.v
    @JvmField var v: Any? = builder.w
    @JvmField var w: Any? = builder.x
    @JvmField var x: Any? = builder.y
    @JvmField var y: Any? = builder.z
    @JvmField var z: Any? = builder.A
    @JvmField var A: Any? = builder.B
    @JvmField var B: Any? = builder.C
    @JvmField var C: Any? = builder.D
    @JvmField var D: Any? = builder.E
    @JvmField var E: Any? = builder.F
    @JvmField var F: Any? = builder.b

    /** The client that makes the calls. */
    val real: OkHttpClient = OkHttpClient.Builder()
        .dispatcher(a)
        .apply { b.forEach { addInterceptor(it) } }
        .apply { c.forEach { addNetworkInterceptor(it) } }
        .eventListenerFactory(d)
        .protocols(t)
        .build()

    constructor() : this(a_2())

    class a_2 {
        @JvmField var a: Dispatcher = Dispatcher()
        @JvmField var b: Any? = null
        @JvmField var c: MutableList<Interceptor> = ArrayList()
        @JvmField var d: MutableList<Interceptor> = ArrayList()
        @JvmField var e: EventListener.Factory = EventListener.NONE.asFactory()
        @JvmField var f: Any? = null
        @JvmField var g: Any? = null
        @JvmField var h: Any? = null
        @JvmField var i: Any? = null
        @JvmField var j: Any? = null
        @JvmField var k: Any? = null
        @JvmField var l: Any? = null
        @JvmField var m: Any? = null
        @JvmField var n: Any? = null
        @JvmField var o: Any? = null
        @JvmField var p: Any? = null
        @JvmField var q: Any? = null
        @JvmField var r: Any? = null
        @JvmField var s: Any? = null
        @JvmField var t: Any? = null
        // Defaults to HTTP/1.1 alone in this stub, unlike OkHttp, whose builder defaults to HTTP/2
        // and HTTP/1.1.
        @JvmField var u: List<Protocol> = listOf(Protocol.HTTP_1_1)
        @JvmField var v: Any? = null
        @JvmField var w: Any? = null
        @JvmField var x: Any? = null
        @JvmField var y: Any? = null
        @JvmField var z: Any? = null
        @JvmField var A: Any? = null
        @JvmField var B: Any? = null
        @JvmField var C: Any? = null
        @JvmField var D: Any? = null
        @JvmField var E: Any? = null
        @JvmField var F: Any? = null
    }
}
