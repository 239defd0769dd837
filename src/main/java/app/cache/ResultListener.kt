package app.cache

interface ResultListener<T> {

    /**
     * start call
     */
    fun onStart() {}

    /**
     * error call
     */
    fun onError(code:Int,msg:String) {}

    /**
     * next call
     */
    fun onNext(data:T):Boolean

    /**
     * complete call
     */
    fun onComplete() {}

}
