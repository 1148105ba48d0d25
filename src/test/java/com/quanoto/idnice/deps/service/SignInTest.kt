package com.quanoto.idnice.deps.service

import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.network.NetworkManager
import com.quanoto.idnice.deps.service.base.ApiResult
import com.quanoto.idnice.deps.service.model.request.RequestVerCodeLogin
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo
import com.quanoto.idnice.deps.service.repository.UserRepository
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.storage.sp.AppSp
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.backend.BackendServer

/** Sign-in through UserRepository and the app's Retrofit client against the local backend. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Before
    fun setUp() {
        App._context = RuntimeEnvironment.getApplication()
        NetworkManager.instance.initNetwork(RuntimeEnvironment.getApplication())
        UserAccountManager.logout(false)
    }

    @Test
    fun newUserSignsInWithTheSentCodeAndReadsItsInfo() = runBlocking {
        val repository = UserRepository()
        val phone = "13900001234"
        assertTrue(repository.sendVerCode(phone) is ApiResult.Success)

        val login = repository.verCodeLogin(RequestVerCodeLogin(phone, server.lastCode(phone)))
        val user = (login as ApiResult.Success).data
        assertTrue(user.isNewUser)
        UserAccountManager.updateLoginUserInfo(user)

        val info = repository.userInfo()
        assertEquals(phone, (info as ApiResult.Success).data.phone)
        assertEquals(user.id, info.data.id)
    }

    @Test
    fun wrongCodeIsRefusedWithTheServersMessage() = runBlocking {
        val repository = UserRepository()
        val phone = "13900005678"
        repository.sendVerCode(phone)
        val wrong = if (server.lastCode(phone) == "000000") "111111" else "000000"

        val result = repository.verCodeLogin(RequestVerCodeLogin(phone, wrong))
        assertEquals("验证码错误或已失效", (result as ApiResult.Error).exception.message)
        assertFalse(UserAccountManager.isLogin())
    }

    @Test
    fun expiredSessionCodeSignsTheUserOut() = runBlocking {
        UserAccountManager.updateLoginUserInfo(LoginUserInfo(id = 1, phone = "13900009999", token = "ended-session"))
        assertTrue(UserAccountManager.isLogin())

        val result = UserRepository().userInfo()
        assertEquals(1016, (result as ApiResult.Error).exception.code)
        assertFalse(UserAccountManager.isLogin())
        assertEquals("", AppSp.userInfo)
    }

    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.start(0)
            System.setProperty("idnice.baseUrl", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }
}
