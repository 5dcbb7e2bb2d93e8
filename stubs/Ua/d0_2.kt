// Stand-in for OkHttpClient and its Builder under their obfuscated names (not served). The fields
// keep the obfuscated layout the app copies; the calls are made by a real okhttp3.OkHttpClient
// built from the dispatcher, interceptors, event-listener factory and protocols.
package Ua

import Va.f_2
import java.util.concurrent.ExecutorService
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class d0_2(builder: a_2) {
    @JvmField var a: Dispatcher = builder.a
    @JvmField var b: List<Interceptor> = builder.c.toList()
    @JvmField var c: List<Interceptor> = builder.d.toList()
    @JvmField var d: EventListener.Factory = builder.e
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
    @JvmField var t: List<g0_2> = builder.u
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
        .dispatcher(a.real)
        .apply { b.forEach { addInterceptor(it) } }
        .apply { c.forEach { addNetworkInterceptor(it) } }
        .eventListenerFactory(d)
        .protocols(t.map { it.real })
        .build()

    constructor() : this(a_2())

    /** The client's dispatcher; [a] gives the executor that runs its calls. */
    class Dispatcher(val real: okhttp3.Dispatcher = okhttp3.Dispatcher()) {
        fun a(): ExecutorService = real.executorService
    }

    class a_2 {
        @JvmField var a: Dispatcher = Dispatcher()
        @JvmField var b: Any? = null
        @JvmField var c: MutableList<Interceptor> = ArrayList()
        @JvmField var d: MutableList<Interceptor> = ArrayList()
        @JvmField var e: EventListener.Factory = f_2(M_2.b, 0)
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
        @JvmField var u: List<g0_2> = listOf(g0_2.HTTP_1_1)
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
