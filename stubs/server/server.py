#!/usr/bin/env python3
"""Stand-in for the app's own backend (https://prod-server.example/), for local runs and tests.

It answers every endpoint of src/main/java/com/lanlaria/uwaa/http/api/ApiService.kt at the path
and with the method the app uses, in plain (is_encrypt 0) envelopes
{"code": 0, "is_encrypt": 0, "msg": "", "data": ...} whose data carries the field names the app's
entity classes read. Every answer is computed from in-memory state that starts from data.json:
users and tokens, coins and bonus, VIP, follows, watch history, unlocked episodes, check-ins,
tasks, orders, comments, feedback and the reported events. A wrong request gets a non-zero code
and a message (codes listed below). Unknown paths get HTTP 404 with a JSON error.

Python 3 standard library only. Normally started by start.sh (HTTPS on 127.0.0.1:443):
    python3 server.py --cert cert.pem --key key.pem [--host 127.0.0.1] [--port 443] [--data FILE]
    python3 server.py --plain --port 8080        # plain HTTP, for poking at it by hand
The token is read from the "token" request header (what RetrofitClient's interceptor sends);
a "token" query or form field is accepted too. The request signature is not checked.
Besides the app's endpoints: /static/... (generated covers, MP4 headers of each episode's size in each
definition: 480P, 720P, 1080P and the VIP 1080P-MAX, subtitles, uploads),
/pay/h5?order_id=N (the H5 payment page: no payment goes through here, the order stays unpaid),
/share/N and /_stub/stats.
Two more hosts map here (start.sh): cdn.example serves the files under cdn/ of this folder (the
player's speed-test file), and log-report.example takes the app's API error reports
(POST /api/logs/report), kept in /_stub/stats.
"""
import argparse
import datetime
import email.policy
import json
import mimetypes
import os
import re
import secrets
import ssl
import struct
import sys
import threading
import time
import traceback
import zlib
from base64 import urlsafe_b64decode
from collections import Counter, deque
from email.parser import BytesParser
from html import escape
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))

# Error codes. The app itself reacts to 30002 (LoadPlayInfo), 30008 and 30012 (UnlockVideoFunctions)
# and 60000 (BaseVM.reportError); the token codes are meant for its refresh/re-login path (MainVM).
TOKEN_MISSING, TOKEN_INVALID, TOKEN_EXPIRED = 10001, 10002, 10003
BAD_PARAM, FORBIDDEN, NOT_FOUND = 20001, 20003, 20004
EP_LOCKED, VIP_EXPIRED, NO_BALANCE, AD_LIMIT, ALREADY_UNLOCKED = 30001, 30002, 30008, 30010, 30012
ORDER_NOT_FOUND, ORDER_UNPAID, PRODUCT_MISMATCH, PURCHASE_USED = 40004, 40010, 40011, 40012
ALREADY_SIGNED, TASK_NOT_DONE, TASK_CLAIMED = 50001, 50002, 50003
MAINTENANCE = 60000
# A request that reaches the server more than REQUEST_TTL seconds after its signed "timestamp" header
# (held up on the way) is answered REQUEST_TIMEOUT "timeout": the code the app records as an API error.
REQUEST_TIMEOUT, REQUEST_TTL = -3, 15

# The definitions each episode is served in: the labels the app's quality table knows (VideoQuality),
# 1080P among them, which Auto picks on a screen 1080 px wide at a good speed.
QUALITIES = ("480P", "720P", "1080P", "1080P-MAX")


class ApiError(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code, self.msg = code, msg

def now():
    return int(time.time())

def today(offset=0):
    return (datetime.date.today() + datetime.timedelta(days=offset)).isoformat()

def ymd(ts):
    return time.strftime("%Y-%m-%d", time.localtime(ts))

def short_num(n):
    for div, unit in ((1_000_000, "M"), (1_000, "K")):
        if n >= div:
            return f"{n / div:.1f}".removesuffix(".0") + unit
    return str(n)


class Req:
    """One API call: merged query + form parameters, headers, uploaded files and the caller."""

    def __init__(self, method, path, params, headers, files):
        self.method, self.path, self.params, self.headers, self.files = method, path, params, headers, files
        self.token = (headers.get("token") or params.get("token") or "").strip()
        self.user = None

    def arg(self, key, default=""):
        v = self.params.get(key)
        return default if v is None else v.strip()

    def num(self, key, default=0):
        v = self.arg(key)
        if v == "":
            return default
        try:
            return int(v)
        except ValueError:
            raise ApiError(BAD_PARAM, f"{key} must be a number") from None

    def need(self, key):
        v = self.arg(key)
        if not v:
            raise ApiError(BAD_PARAM, f"missing {key}")
        return v

    def need_num(self, key):
        self.need(key)
        return self.num(key)

    def ids(self, key):
        try:
            out = [int(x) for x in self.need(key).split(",") if x.strip()]
        except ValueError:
            raise ApiError(BAD_PARAM, f"{key} must be a comma-separated list of numbers") from None
        if not out:
            raise ApiError(BAD_PARAM, f"missing {key}")
        return out


# --- State -----------------------------------------------------------------------------------------

class Store:
    def __init__(self, data):
        self.d = data
        self.base = data.get("base_url", "https://prod-server.example/")
        self.lock = threading.RLock()
        self.series = {s["id"]: s for s in data["series"]}
        self.eps = {}
        for s in data["series"]:
            s["episodes"].sort(key=lambda e: e["no"])
            for e in s["episodes"]:
                e["series_id"] = s["id"]
                self.eps[e["id"]] = e
        self.tags = {t["tag_id"]: t for t in data["tags"]}
        for p in data["vip_products"]:
            p["vip"] = True
        self.products = {p["recharge_id"]: p for p in data["recharge_products"] + data["vip_products"]}
        self.payments = {p["payment"]: p for p in data["payments"]}
        self.tasks = {t["task_id"]: t for t in data["tasks"]}
        self.tasks |= {t["task_id"]: dict(t, group="sign_ad_task", activity_type=8, title="Check-in ad",
                                         description="Watch an ad to expand the check-in bonus", need=1)
                       for t in data["sign_ad_task"]}
        self.sub_tasks = {t["task_id"]: dict(t, activity_type=data["search_task"]["activity_type"])
                          for t in data["search_task"]["sub_tasks"]}
        self.users, self.tokens, self.devices, self.accounts = {}, {}, {}, {}
        self.orders, self.purchases, self.comments, self.feedback, self.uploads = {}, {}, {}, [], {}
        self.events, self.event_log = Counter(), deque(maxlen=2000)
        self.error_reports = []
        self.seq = Counter({"uid": 100000, "order": 880000000})
        for c in data.get("comments", []):
            top = self.add_comment(c["series_id"], c.get("series_no", 1), 0, None, c["content"], c.get("ago", 0),
                                   c.get("nick", "Viewer"), c.get("likes", 0))
            for r in c.get("replies", []):
                self.add_comment(c["series_id"], c.get("series_no", 1), top["id"], None, r["content"],
                                 r.get("ago", 0), r.get("nick", "Viewer"), r.get("likes", 0), reply_to=top)
        for c in data.get("actor_comments", []):
            self.add_comment(c["series_id"], c.get("series_no", 1), 0, None, c["content"], c.get("ago", 0),
                             c["nick"], c.get("likes", 0))["community"] = c["community"]

    def next(self, kind):
        self.seq[kind] += 1
        return self.seq[kind]

    def record(self, kind, req, count=1):
        self.events[kind] += count
        self.event_log.append({"kind": kind, "uid": req.user["uid"] if req.user else 0, "time": now(),
                               "params": dict(req.params)})

    # --- users, tokens, balance
    def new_user(self, req, account_type=0, key=None, nick=None):
        uid = self.next("uid")
        u = {"uid": uid, "account_type": account_type, "key": key, "nick": nick or f"Visitor{uid}",
             "created": now(), "last_login": now(), "coin": self.d["new_user"].get("coin", 0), "grants": [],
             "device": req.headers.get("deviceNumber", ""), "country": req.headers.get("countryCode", ""),
             "lang": req.headers.get("lang", "en"), "email": "", "first_app_source": req.arg("first_app_source"),
             "vip_until": 0, "vip_type": 0, "sub_vip": 0, "has_pay": 0, "follows": {}, "history": {},
             "unlocked": set(), "ad_unlocks": Counter(), "signs": set(), "tasks": {}, "watched": {},
             "watch_secs": {}, "spend": [], "topup": [], "feedback_read": 0}
        self.users[uid] = u
        if self.d["new_user"].get("bonus"):
            self.grant(u, self.d["new_user"]["bonus"], 1, self.d["new_user"].get("bonus_name", "Welcome bonus"))
        return u

    def issue_token(self, u):
        t = secrets.token_hex(20)
        self.tokens[t] = {"uid": u["uid"], "expires": now() + self.d.get("token_ttl_days", 30) * 86400}
        u["last_login"] = now()
        return t

    def drop_tokens(self, uid):
        for t in [t for t, v in self.tokens.items() if v["uid"] == uid]:
            del self.tokens[t]

    def auth(self, req, required):
        t = self.tokens.get(req.token) if req.token else None
        u = t and self.users.get(t["uid"])
        if u and t["expires"] >= now():
            return u
        if required:
            if not req.token:
                raise ApiError(TOKEN_MISSING, "token required")
            if not u:
                raise ApiError(TOKEN_INVALID, "invalid token, please register again")
            raise ApiError(TOKEN_EXPIRED, "token expired, please refresh it")
        return None

    def grant(self, u, amount, flow_type, name):
        g = {"amount": amount, "used": 0, "created": now(), "flow_type": flow_type, "name": name,
             "expires": now() + self.d.get("bonus_days", 7) * 86400}
        u["grants"].append(g)
        return g

    def bonus(self, u):
        t = now()
        return sum(g["amount"] - g["used"] for g in u["grants"] if g["expires"] > t)

    def spend(self, u, price, s, e):
        """Takes bonus first (soonest to expire first), then coins. Returns (coins, bonus) spent."""
        if self.bonus(u) + u["coin"] < price:
            raise ApiError(NO_BALANCE, f"not enough coins: {price} needed")
        left, t = price, now()
        for g in sorted(u["grants"], key=lambda g: g["expires"]):
            if left and g["expires"] > t:
                take = min(left, g["amount"] - g["used"])
                g["used"] += take
                left -= take
        u["coin"] -= left
        coin, bonus = left, price - left
        u["spend"].append({"flow_type": 1, "coin": f"-{coin}", "bonus": f"-{bonus}", "created_at": now(),
                           "flow_type_name": "Unlock episode", "flow_type_detail": f"{s['name']} EP.{e['no']}",
                           "series_id": s["id"], "section_id": e["id"], "content_type": 0})
        return coin, bonus

    def vip(self, u):
        return bool(u) and u["vip_until"] > now()

    def user_info(self, u, token=""):
        vip = self.vip(u)
        return {
            "token": token, "avatar": self.base + f"static/avatar/{u['uid']}.png", "coin": u["coin"],
            "last_login_time": time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(u["last_login"])),
            "nick": u["nick"], "user_name": u["nick"], "account_type": u["account_type"], "uid": u["uid"],
            "user_identity": int(vip), "vip_type": u["vip_type"] if vip else 0,
            "vip_expire_at": ymd(u["vip_until"]) if vip else "", "vip_recharge_status": int(vip and u["sub_vip"] > 0),
            "vip_recharge_message": "", "has_pay": u["has_pay"], "bonus": self.bonus(u),
            "has_bind_account": int(u["account_type"] != 0), "sub_vip_type": u["sub_vip"] if vip else 0,
            "sub_vip_expire_at": u["vip_until"] if vip and u["sub_vip"] else 0,
            "sign_prize": int(today() in u["signs"]), "invite_tab": {"invite_tab_type": 0, "invite_tab_url": ""},
            "open_unlock_popup": 1, "open_recharge_popup": 1, "user_group": 0, "bonus_task": 1,
            "open_comment": 1, "user_group_extended": self.user_group(u), "is_whitelist": 0, "country_code": u["country"],
            "country_level": 1}

    def user_group(self, u):
        groups = self.d["user_groups"]
        return groups["paid"] if u["has_pay"] else groups["signed_in"] if u["account_type"] else groups["visitor"]

    # --- catalogue views
    def get_series(self, req, key="series_id"):
        sid = req.need_num(key)
        if sid not in self.series:
            raise ApiError(NOT_FOUND, f"series {sid} not found")
        return self.series[sid]

    def get_ep(self, req, *keys):
        for k in keys:
            if req.num(k):
                e = self.eps.get(req.num(k))
                if not e:
                    raise ApiError(NOT_FOUND, f"episode {req.num(k)} not found")
                return e
        if req.num("series_no"):
            s = self.get_series(req)
            for e in s["episodes"]:
                if e["no"] == req.num("series_no"):
                    return e
            raise ApiError(NOT_FOUND, f"episode {req.num('series_no')} of series {s['id']} not found")
        raise ApiError(BAD_PARAM, f"missing {keys[0]}")

    def cover(self, s):
        return s.get("cover") or self.base + f"static/cover/{s['id']}.jpg"

    def video_url(self, e, quality="720P"):
        return e.get("video_url") or self.base + f"static/video/{e['id']}_{quality}.mp4"

    def tag_names(self, s):
        return [self.tags[t]["tag_name"] for t in s["tags"] if t in self.tags]

    def followed(self, u, s):
        return int(bool(u) and s["id"] in u["follows"])

    def vip_free(self, u, e):
        return e["price"] > 0 and self.series[e["series_id"]].get("vip_free") and self.vip(u)

    def playable(self, u, e):
        return e["price"] == 0 or bool(u) and (e["id"] in u["unlocked"] or self.vip_free(u, e))

    def resume_ep(self, u, s):
        h = u and u["history"].get(s["id"])
        return self.eps[h["section_id"]] if h else s["episodes"][0]

    def comment_count(self, s):
        return sum(1 for c in self.comments.values() if c["series_id"] == s["id"] and not c["deleted"])

    def unlock_type(self, s, e):
        if e["price"] == 0:
            return 0
        return {(0, 0): 2, (0, 1): 3, (1, 0): 5, (1, 1): 6}[(int(bool(s.get("vip_free"))), s.get("can_ad_unlock", 0))]

    def play_info(self, e):
        url, s = self.video_url(e), self.series[e["series_id"]]
        return {"section_id": e["id"], "video_url": url, "is_trial": 0, "unlock_type": self.unlock_type(s, e),
                "progressive": [{"title": q, "video_url": self.video_url(e, q), "tips": "", "isVip": q == "1080P-MAX"}
                                for q in QUALITIES],
                "subtitle": [{"lang": "en", "title": "English",
                              "subtitle_url": self.base + f"static/subtitle/{e['id']}_en.vtt"}]}

    def video_item(self, u, s, e):
        ok, likes = self.playable(u, e), s["like_num"] // (e["no"] + 1)
        return {"id": e["id"], "series_id": s["id"], "series_no": e["no"], "series_name": s["name"],
                "cover": self.cover(s), "video_id": f"v{e['id']}", "video_url": self.video_url(e) if ok else "",
                "video_duration": e["duration"], "is_charge": int(e["price"] > 0),
                "has_pay": int(bool(u) and e["id"] in u["unlocked"]), "is_vip_free": int(bool(self.vip_free(u, e))),
                "unit_price": e["price"], "origin_unit_price": e["price"], "like_num": likes,
                "like_num_str": short_num(likes), "is_like": 0, "is_collect": self.followed(u, s),
                "can_ad_unlock": int(e["price"] > 0 and s.get("can_ad_unlock", 0) == 1),
                "unlock_ad_per_section_count": s.get("ads_per_episode", self.d.get("ads_per_episode", 1)), "section_num": len(s["episodes"])}

    def detail_info(self, u, s):
        eps, h, f = s["episodes"], u and u["history"].get(s["id"]), self.followed(u, s)
        locked = [e for e in eps if not self.playable(u, e)]
        n = self.comment_count(s)
        return {"series_id": s["id"], "series_name": s["name"], "description": s["description"],
                "cover": self.cover(s), "series_cover": self.cover(s), "video_type": s["video_type"],
                "serial_status": s["serial_status"], "is_collect": f, "is_follow": f, "is_followed": bool(f),
                "collect_num": s["collect_num"], "collect_num_str": short_num(s["collect_num"]),
                "last_series_no": eps[-1]["no"], "recently_series_no": h["series_no"] if h else 1,
                "current_series_no": h["series_no"] if h else 1,
                "max_can_play_series_no": locked[0]["no"] - 1 if locked else eps[-1]["no"],
                "has_unlock_history": int(bool(u) and any(e["id"] in u["unlocked"] for e in eps)),
                "unit_price": locked[0]["price"] if locked else 0, "can_ad_unlock": s.get("can_ad_unlock", 0),
                "has_ad_unlock_num": u["ad_unlocks"][today()] if u else 0,
                "max_ad_unlock_num": self.d.get("max_ad_unlocks_per_day", 5),
                "total_comment_num": n, "total_comment_num_str": short_num(n),
                "kr_rating_level": s.get("kr_rating_level", 0),
                "whether_display_19_popup": s.get("whether_display_19_popup", 0),
                "video_duration": f"{sum(e['duration'] for e in eps) // 60} min"}

    def series_tag_objs(self, s):
        return [self.tags[t] for t in s["tags"] if t in self.tags]

    def floor_item(self, u, s, pos):
        h = u and u["history"].get(s["id"])
        return {"id": s["id"], "series_id": s["id"], "icon": "", "sort": pos, "lang": "en",
                "video_type": s["video_type"], "series_name": s["name"], "description": s["description"],
                "cover": self.cover(s), "progress": f"{h['series_no'] if h else 0}/{len(s['episodes'])}",
                "watch_num": short_num(s["watch_num"]), "last_series_no": s["episodes"][-1]["no"],
                "watch_series_no": h["series_no"] if h else 0, "show_video_type": 0, "icon_type": 0,
                "icon_text": "", "icon_color": "", "tag": (self.tag_names(s) or [""])[0],
                "serial_status": s["serial_status"], "content_type": 0, "series_topic": "",
                "tag_list": self.tag_names(s), "position": pos}

    def banner(self, u, b, pos):
        s = self.series.get(b["series_id"])
        return {"id": b["id"], "recommend_name": b["recommend_name"], "image": self.cover(s) if s else "",
                "small_image": self.cover(s) if s else "", "jump_type": b.get("jump_type", "play"),
                "url": b.get("url", ""), "series_id": b["series_id"], "is_collect": self.followed(u, s) if s else 0,
                "tags": self.tag_names(s) if s else [], "active_type": b.get("active_type", "0"), "position": pos}

    def list_card(self, u, s):
        """Fields shared by History (watch history) and Series (follow list)."""
        h, total = u["history"].get(s["id"]), len(s["episodes"])
        no = h["series_no"] if h else 0
        return {"cover": self.cover(s), "is_collect": self.followed(u, s), "progress": f"EP.{no}",
                "series_id": s["id"], "series_name": s["name"], "watch_num": short_num(s["watch_num"]),
                "last_series_no": s["episodes"][-1]["no"], "section_num": total,
                "watch_process": f"{round(100 * no / total)}%", "video_type": s["video_type"], "series_no": no,
                "tags": self.tag_names(s)}

    def promotion(self, u, s):
        e = self.resume_ep(u, s)
        e = e if self.playable(u, e) else s["episodes"][0]
        likes = s["like_num"] // (e["no"] + 1)
        return {"series_id": s["id"], "series_name": s["name"], "series_cover": self.cover(s), "cover": self.cover(s),
                "section_id": e["id"], "series_no": e["no"], "video_url": self.video_url(e),
                "video_type": s["video_type"], "is_like": 0, "is_collect": self.followed(u, s), "like_num": likes,
                "like_num_str": short_num(likes), "collect_num": s["collect_num"],
                "collect_num_str": short_num(s["collect_num"]), "progress": f"EP.{e['no']}",
                "description": s["description"], "is_first": int(e["no"] == 1), "section_num": len(s["episodes"]),
                "video_duration": e["duration"]}

    # --- comments
    def add_comment(self, series_id, series_no, parent, u, content, ago=0, nick="", likes=0, reply_to=None):
        cid = self.next("comment")
        c = {"id": cid, "series_id": series_id, "series_no": series_no, "parent": parent,
             "uid": u["uid"] if u else 0, "nick": u["nick"] if u else nick,
             "avatar": self.base + f"static/avatar/{u['uid'] if u else 'c' + str(cid)}.png",
             "visitor": int(bool(u) and u["account_type"] == 0), "content": content, "time": now() - ago,
             "base_likes": likes, "liked": set(), "deleted": False, "to": reply_to}
        self.comments[cid] = c
        return c

    def replies(self, c):
        return sorted((r for r in self.comments.values() if r["parent"] == c["id"] and not r["deleted"]),
                      key=lambda r: (r["time"], r["id"]))

    def comment_item(self, u, c, with_sub=False):
        to, subs = c["to"], self.replies(c) if c["parent"] == 0 else []
        return {"itemType": 0, "id": c["id"], "parent_comment_id": c["parent"], "from_uid": c["uid"],
                "to_uid": to["uid"] if to else 0, "series_id": c["series_id"], "comment_content": c["content"],
                "like_num": c["base_likes"] + len(c["liked"]), "sub_comment_num": len(subs),
                "from_avatar": c["avatar"], "from_nick_name": c["nick"], "from_is_visitor": c["visitor"],
                "to_avatar": to["avatar"] if to else "", "to_nick_name": to["nick"] if to else "",
                "to_is_visitor": to["visitor"] if to else 0, "is_like": int(bool(u) and u["uid"] in c["liked"]),
                "comment_time": c["time"], "is_reply_parent": int(bool(to) and to["id"] == c["parent"]),
                "series_no": c["series_no"], "community": c.get("community"),
                "sub_comment": self.comment_item(u, subs[0]) if with_sub and subs else None}

    def get_comment(self, req, key="comment_id"):
        c = self.comments.get(req.need_num(key))
        if not c or c["deleted"]:
            raise ApiError(NOT_FOUND, "comment not found")
        return c

    # --- tasks and check-in
    def task_state(self, u, t):
        key = str(t["task_id"]) if t.get("group") == "single_task" else f"{today()}:{t['task_id']}"
        return u["tasks"].setdefault(key, {"progress": 0, "claimed": False, "started": 0, "done": False})

    def task_progress(self, u, t):
        kind = t.get("progress")
        if kind == "episodes":
            return len(u["watched"].get(today(), ()))
        if kind == "series":
            return len({self.eps[e]["series_id"] for e in u["watched"].get(today(), ())})
        if kind == "minutes":
            return sum(u["watch_secs"].get(today(), {}).values()) // 60
        if kind == "login":
            return int(u["account_type"] != 0)
        if kind == "email":
            return int(bool(u["email"]))
        return self.task_state(u, t)["progress"]

    def task_status(self, u, t):
        """0 to do, 1 done and the reward can be claimed, 2 claimed."""
        st = self.task_state(u, t)
        if t["task_id"] in self.sub_tasks:
            return 2 if st["claimed"] else int(st["done"])
        return 2 if st["claimed"] else int(self.task_progress(u, t) >= t.get("need", 1))

    def task_view(self, u, t):
        p = min(self.task_progress(u, t), t["need"])
        return {"task_id": t["task_id"], "activity_type": t["activity_type"], "title": t["title"],
                "description": t["description"], "coin": t["coin"], "status": self.task_status(u, t),
                "icon": self.base + f"static/icon/task{t['activity_type']}.png",
                "ext": {"watch_num": t["need"], "has_watch_num": p, "task_num": t["need"], "finish_num": p,
                        "ad_id": t.get("ad_id", 0), "link": t.get("link", "")}}

    def find_task(self, req):
        tid, at = req.num("task_id"), req.num("activity_type")
        t = self.tasks.get(tid) or self.sub_tasks.get(tid)
        if not t and not tid:
            t = next((t for t in self.tasks.values() if t["activity_type"] == at), None)
        if not t:
            raise ApiError(NOT_FOUND, f"task {tid or at} not found")
        return t

    def claim(self, u, t):
        st, status = self.task_state(u, t), self.task_status(u, t)
        if status == 2:
            raise ApiError(TASK_CLAIMED, "reward already received")
        if status == 0:
            raise ApiError(TASK_NOT_DONE, "task not finished yet")
        st["claimed"] = True
        return self.grant(u, t["coin"], 3, f"Task: {t.get('title', t['task_id'])}")

    def sign_pos(self, u):
        streak = 0
        while today(-streak - 1) in u["signs"]:
            streak += 1
        return streak % len(self.d["sign_rewards"]), today() in u["signs"]

    # --- orders
    def create_order(self, req, h5):
        p = self.products.get(req.need("recharge_id"))
        if not p:
            raise ApiError(NOT_FOUND, f"product {req.arg('recharge_id')} not found")
        pay = self.payments.get(req.num("payment", 1))
        if not pay:
            raise ApiError(BAD_PARAM, f"unknown payment {req.arg('payment')}")
        return self.new_order(req.user, p, pay, req)

    def new_order(self, u, p, pay, req):
        oid = self.next("order")
        self.orders[oid] = {"order_id": oid, "uid": u["uid"], "recharge_id": p["recharge_id"],
                            "payment": pay["payment"], "status": "pending", "created": now(),
                            "bonus_pct": pay["bonus_percentage"], "series_id": req.num("source_id") or req.num("series_id"),
                            "section_id": req.num("section_id"), "source": req.arg("recharge_source"),
                            "trade_no": "", "coin": 0, "bonus": 0, "records": []}
        return self.orders[oid]

    def get_order(self, req):
        o = self.orders.get(req.num("order_id"))
        if not o or o["uid"] != req.user["uid"]:
            raise ApiError(ORDER_NOT_FOUND, f"order {req.arg('order_id')} not found")
        return o

    def credit(self, o, trade_no=""):
        p, u = self.products[o["recharge_id"]], self.users.get(o["uid"])
        o.update(status="paid", paid_at=now(), trade_no=trade_no or o["trade_no"] or f"T{o['order_id']}")
        if not u:
            return
        u["has_pay"] = 1
        if p.get("vip"):
            u["vip_until"] = max(now(), u["vip_until"]) + p["days"] * 86400
            u["vip_type"], u["sub_vip"] = p["vip_type"], 1
            text, name = f"VIP {p['days']} days", "VIP membership"
        else:
            o["coin"] = p["coin"]
            o["bonus"] = p.get("free_coin", 0) + p["coin"] * o["bonus_pct"] // 100
            u["coin"] += o["coin"]
            if o["bonus"]:
                self.grant(u, o["bonus"], 4, "Top-up gift")
            text, name = f"+{o['coin']}", "Top up"
        u["topup"].append({"flow_type": 2 if p.get("vip") else 1, "coin": text, "created_at": now(),
                           "flow_type_name": name, "jump_type": "play" if o["series_id"] else "",
                           "series_id": o["series_id"]})

    def verify_result(self, o):
        p, u = self.products[o["recharge_id"]], self.users.get(o["uid"])
        vip = bool(p.get("vip"))
        return {"order_id": str(o["order_id"]), "trade_no": o["trade_no"], "coin": o["coin"], "bonus": o["bonus"],
                "is_vip_order": int(vip), "vip_expire_at": ymd(u["vip_until"]) if vip and u else "",
                "trade_type": 2 if vip else 1, "need_popup": 0}

    def charge_item(self, p):
        price, vip = p["price"], bool(p.get("vip"))
        money = f"${price:.2f}"
        third = [{"payment": k, "free_ratio": f"{v['bonus_percentage']}%",
                  "free_coin": p.get("coin", 0) * v["bonus_percentage"] // 100}
                 for k, v in self.payments.items() if v["bonus_percentage"]]
        return {"recharge_id": p["recharge_id"], "store_product_id": p["store_product_id"],
                "show_store_product_id": p["store_product_id"], "product_type": 2 if vip else 1, "product_price": price,
                "show_product_price": price, "show_productPriceStr": money, "productPriceStr": money, "symbol": "$", "coin": p.get("coin", 0),
                "free_coin": p.get("free_coin", 0), "is_hot": p.get("is_hot", 0), "is_activity": 0,
                "extra_rate": p.get("corner", ""), "base_plan_id": p.get("base_plan_id", ""), "offer_id": "",
                "corner_mark_text": p.get("corner", ""), "corner_mark_text_new": p.get("corner", ""),
                "corner_mark_type": 3 if p.get("corner") else 0, "free_ratio": p.get("corner", "").lstrip("+"),
                "is_selected": p.get("is_hot", 0), "is_vip": int(vip), "package_type": p.get("package_type", 0),
                "perDayCostStr": f"${price / p['days']:.2f}" if vip else "", "subtitle": p.get("subtitle", ""),
                "card_style": 0, "third_party": third}


STORE = None  # set in main()
ROUTES = {}

def route(method, path, auth=True):
    """Registers an endpoint. auth=True: a valid token is required; False: the caller is looked up
    when the token is valid and may be None."""
    def deco(fn):
        ROUTES[path] = (method, auth, fn)
        return fn
    return deco

def paginate(items, req, size=20):
    p, n = max(1, req.num("page_no", 1)), max(1, min(100, req.num("page_size", size)))
    return items[(p - 1) * n:p * n], {"page_no": p, "page_size": n, "total": len(items)}


# --- Endpoints: accounts ---------------------------------------------------------------------------

@route("POST", "visitorRegister", auth=False)
def visitor_register(req):
    S, device = STORE, req.headers.get("deviceNumber", "")
    u = S.users.get(S.devices.get(device)) if device else None
    if not u or u["account_type"] != 0:
        u = S.new_user(req)
        if device:
            S.devices[device] = u["uid"]
    return S.user_info(u, S.issue_token(u))

def account_key(account_type, cred):
    """Accounts are keyed by the provider and the token; for a JWT id_token by its subject claim."""
    parts = cred.split(".")
    if len(parts) == 3:
        try:
            claims = json.loads(urlsafe_b64decode(parts[1] + "=" * (-len(parts[1]) % 4)))
            cred = str(claims.get("sub") or claims.get("email") or cred)
        except (ValueError, AttributeError):
            pass
    return f"{account_type}:{cred}"

@route("POST", "authRegister", auth=False)
def auth_register(req):
    S, providers = STORE, {3: "Google", 5: "Facebook", 6: "TikTok"}
    at = req.need_num("account_type")
    if at not in providers:
        raise ApiError(BAD_PARAM, f"unknown account_type {at}")
    cred = req.arg("id_token") or req.arg("authorization_code")
    if not cred:
        raise ApiError(BAD_PARAM, "missing id_token")
    key = account_key(at, cred)
    u = S.users.get(S.accounts.get(key))
    if not u:
        u = req.user if req.user and req.user["account_type"] == 0 else S.new_user(req)
        S.devices = {d: uid for d, uid in S.devices.items() if uid != u["uid"]}
        u.update(account_type=at, key=key, nick=f"{providers[at]} user {u['uid']}")
        S.accounts[key] = u["uid"]
    return S.user_info(u, S.issue_token(u))

@route("POST", "refreshToken", auth=False)
def refresh_token(req):
    S = STORE
    old = req.arg("old_token") or req.token
    t = S.tokens.get(old)
    if not t or t["uid"] not in S.users:
        raise ApiError(TOKEN_INVALID, "unknown token, please register again")
    del S.tokens[old]
    return {"token": S.issue_token(S.users[t["uid"]]), "uid": t["uid"]}

@route("POST", "logout")
def logout(req):
    STORE.tokens.pop(req.token, None)
    return {}

@route("POST", "closeAccount")
def close_account(req):
    S, uid = STORE, req.user["uid"]
    S.drop_tokens(uid)
    S.devices = {d: v for d, v in S.devices.items() if v != uid}
    S.accounts = {k: v for k, v in S.accounts.items() if v != uid}
    del S.users[uid]
    return {}

@route("GET", "getUserInfo")
def get_user_info(req):
    return STORE.user_info(req.user, req.token)

@route("POST", "user/switchLang")
def switch_lang(req):
    req.user["lang"] = req.need("lang")
    return {}

@route("POST", "user/fullInEmail")
def full_in_email(req):
    email = req.need("email")
    if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email):
        raise ApiError(BAD_PARAM, "invalid email")
    req.user["email"] = email
    return {}

@route("GET", "task/isShowLoginAlert")
def is_show_login_alert(req):
    login = next((t for t in STORE.tasks.values() if t.get("progress") == "login"), {"coin": 0})
    return {"is_alert": int(req.user["account_type"] == 0), "prize_coin": login["coin"]}


# --- Endpoints: configuration, ads, pop-ups --------------------------------------------------------

for _path, _key in [("initConfig", "init_config"), ("appConfig", "app_config"), ("ad/advertisingList", "ad_config"),
                   ("ad/h5advertisingList", "h5_ads")]:
    route("GET", _path, auth=False)(lambda req, key=_key: STORE.d[key])

@route("GET", "task/getAdH5List")
def ad_h5_list(req):
    S, h5 = STORE, STORE.d["ad_h5_task"]
    t = S.tasks[h5["parent_task_id"]]
    return {"ad_type_list": [{"ad_type": a} for a in h5["ad_type_list"]],
            "adH5Config": {"ad_type": h5["ad_type_list"][0], "parent_task_id": t["task_id"],
                           "sub_task_id": h5["sub_task_id"], "task_num": t["need"], "link": h5["link"],
                           "is_sub_task": 0, "finish_num": min(S.task_progress(req.user, t), t["need"]),
                           "coin": t["coin"], "description": h5["description"], "activity_type": t["activity_type"]}}

@route("GET", "recommend/getFistPagePopV2", auth=False)
def first_page_pop(req):
    out = []
    for p in STORE.d["popups"]:
        start = req.user["created"] if req.user else now()  # a new install asks before its visitor token
        out.append({k: p[k] for k in ("id", "jump_type", "url", "series_id", "every_hour", "pop_time",
                                      "active_type", "pop_up_style")}
                   | {"image": STORE.base + f"static/pop/{p['id']}.png", "end_time": start + p["days"] * 86400})
    return [p for p in out if p["end_time"] > now()]

@route("GET", "recommend/getHomeSuspend")
def home_suspend(req):
    p = STORE.d["home_suspend"]
    end = req.user["created"] + p["days"] * 86400
    if end <= now():
        raise ApiError(NOT_FOUND, "no active campaign")
    return {k: p[k] for k in ("id", "jump_type", "url", "series_id", "every_hour", "pop_time", "active_type")} | {
        "image": STORE.base + f"static/suspend/{p['id']}.png", "end_time": end}


# --- Endpoints: catalogue and playback -------------------------------------------------------------

@route("GET", "seriesClassify/getClassifyBanner")
def classify_banner(req):
    S = STORE
    return {"classify_info": [{"classify_id": c["classify_id"], "lang": "en", "classify_name": c["classify_name"],
                               "status": 1, "sort": i, "type": c.get("type", "")}
                              for i, c in enumerate(S.d["classify"])],
            "banner_list": [S.banner(req.user, b, i) for i, b in enumerate(S.d["banners"])]}

@route("GET", "getIndexFloorListV3")
def index_floor_list(req):
    S = STORE
    cid = req.num("classify_id") or S.d["classify"][0]["classify_id"]
    if cid not in {c["classify_id"] for c in S.d["classify"]}:
        raise ApiError(NOT_FOUND, f"classify {cid} not found")
    floors, paging = paginate([f for f in S.d["floors"] if f["classify_id"] == cid], req)
    out = []
    for f in floors:
        items = [S.floor_item(req.user, S.series[sid], i) for i, sid in enumerate(f["series"]) if sid in S.series]
        fl = {"id": f["id"], "title": f["title"], "template_type": f["template_type"], "has_more": 0,
              "series_list": items, "content_type": 0}
        if f.get("banners"):
            fl["bannerList"] = [S.banner(req.user, b, i) for i, b in enumerate(S.d["banners"])
                                if b["id"] in f["banners"]]
        out.append(fl)
    return {"floor": out, "paging": paging}

@route("GET", "getRecommendPageListV2")
def recommend_page_list(req):
    S, u = STORE, req.user
    seen = lambda s: s["id"] in u["history"]
    order = sorted(S.series.values(), key=lambda s: (seen(s), -s["watch_num"]))
    items, paging = paginate(order, req, 10)
    return {"list": [S.promotion(u, s) for s in items], "paging": paging, "is_default": int(not u["history"])}

@route("GET", "series/getSeriesInfo")
def series_info(req):
    S = STORE
    s = S.get_series(req)
    return {"series_id": s["id"], "series_name": s["name"], "lang": "en", "cover": S.cover(s),
            "description": s["description"], "release_date": s["release_date"], "director": s["director"],
            "writer": s["writer"], "starring": s["starring"], "video_type": s["video_type"],
            "serial_status": s["serial_status"], "watch_num": s["watch_num"],
            "max_series_no": s["episodes"][-1]["no"], "tag": S.series_tag_objs(s), "series_level": "",
            "video_duration": f"{sum(e['duration'] for e in s['episodes']) // 60} min"}

@route("GET", "series/getSeriesSectionFullListV2")
def series_full_list(req):
    S, u = STORE, req.user
    s = S.get_series(req)
    eps = s["episodes"]
    cur = S.resume_ep(u, s)
    ranges = [{"range": f"{eps[i]['no']}-{eps[min(i + 29, len(eps) - 1)]['no']}", "range_id": i // 30 + 1}
              for i in range(0, len(eps), 30)]
    return {"detail": S.detail_info(u, s), "list": [S.video_item(u, s, e) for e in eps], "range_list": ranges,
            "play_info": S.play_info(cur) if S.playable(u, cur) else {"section_id": cur["id"], "video_url": ""},
            "tag": S.series_tag_objs(s)}

def check_playable(u, e):
    if STORE.playable(u, e):
        return
    s = STORE.series[e["series_id"]]
    if s.get("vip_free") and u["vip_until"] and e["id"] not in u["unlocked"]:
        raise ApiError(VIP_EXPIRED, "VIP expired, unlock this episode to keep watching")
    raise ApiError(EP_LOCKED, f"episode {e['no']} is locked ({e['price']} coins)")

@route("GET", "getPlayInfo")
def get_play_info(req):
    e = STORE.get_ep(req, "section_id", "id")
    if req.num("series_id") and req.num("series_id") != e["series_id"]:
        raise ApiError(NOT_FOUND, f"episode {e['id']} is not in series {req.num('series_id')}")
    check_playable(req.user, e)
    return STORE.play_info(e)

@route("GET", "video/getPlayList")
def get_play_list(req):
    S = STORE
    s = S.get_series(req)
    wanted = set(req.ids("section_ids")) if req.arg("section_ids") else None
    return [S.play_info(e) for e in s["episodes"]
            if S.playable(req.user, e) and (wanted is None or e["id"] in wanted)]

@route("GET", "recommendNextSeriesInfo")
def recommend_next(req):
    S, u = STORE, req.user
    cur = S.get_series(req)
    done = lambda s: (h := u["history"].get(s["id"])) and h["section_id"] == s["episodes"][-1]["id"] and h["is_end"]
    cands = sorted((s for s in S.series.values() if s["id"] != cur["id"] and not done(s)),
                   key=lambda s: (-len(set(s["tags"]) & set(cur["tags"])), -s["watch_num"]))
    if not cands:
        raise ApiError(NOT_FOUND, "no series to recommend")
    s = cands[0]
    return {"series_id": s["id"], "series_name": s["name"], "cover": S.cover(s), "series_no": S.resume_ep(u, s)["no"]}

@route("GET", "quitRecommendList")
def quit_recommend(req):
    S, u = STORE, req.user
    cur = S.get_series(req)["id"] if req.arg("series_id") else 0  # the series being left, if given
    out = []
    for s in sorted(S.series.values(), key=lambda s: (S.followed(u, s), -s["watch_num"])):
        if s["id"] == cur:
            continue
        e = s["episodes"][0]
        out.append({"series_id": s["id"], "series_no": e["no"], "section_id": e["id"], "cover": S.cover(s),
                    "video_url": S.video_url(e), "video_id": f"v{e['id']}", "video_duration": e["duration"],
                    "section_num": len(s["episodes"]), "is_collect": S.followed(u, s),
                    "collect_num_str": short_num(s["collect_num"]), "series_name": s["name"],
                    "description": s["description"], "tags": S.tag_names(s)})
    return out[:3]

@route("GET", "getSeriesShareInfo")
def share_info(req):
    S = STORE
    s = S.get_series(req)
    no = s["episodes"][-1]["no"]
    return {"share_url": S.base + f"share/{s['id']}?uid={req.user['uid']}",
            "share_content": [t.format(name=s["name"], no=no) for t in S.d["share_content"]]}


# --- Endpoints: follows, history, play time --------------------------------------------------------

@route("POST", "collect")
def collect(req):
    S, u, out = STORE, req.user, []
    delete = req.num("is_delete") == 1
    sids = req.ids("series_id")
    for sid in sids:
        if sid not in S.series:
            raise ApiError(NOT_FOUND, f"series {sid} not found")
    for sid in sids:
        s = S.series[sid]
        if delete and sid in u["follows"]:
            del u["follows"][sid]
            s["collect_num"] -= 1
        elif not delete and sid not in u["follows"]:
            u["follows"][sid] = time.time()
            s["collect_num"] += 1
        out.append({"series_id": sid, "collect_num_str": short_num(s["collect_num"]), "story_id": 0,
                    "added": not delete})
    return out

@route("GET", "getCollectList")
def collect_list(req):
    S, u = STORE, req.user
    sids = sorted(u["follows"], key=lambda sid: -u["follows"][sid])
    page, paging = paginate(sids, req)
    out = []
    for sid in page:
        s = S.series[sid]
        out.append(S.list_card(u, s) | {"icon": "", "id": sid, "description": s["description"]})
    return {"list": out, "paging": paging}

@route("GET", "recordHistory")
def record_history(req):
    S, u = STORE, req.user
    e = S.get_ep(req, "section_id")
    s = S.series[e["series_id"]]
    if s["id"] not in u["history"]:
        s["watch_num"] += 1
    u["history"][s["id"]] = {"section_id": e["id"], "series_no": e["no"], "position": req.num("duration"),
                             "is_end": req.num("is_end"), "updated": time.time()}
    S.record("recordHistory", req)
    if S.playable(u, e):
        u["watched"].setdefault(today(), set()).add(e["id"])
    return {}

@route("GET", "getHistoryList")
def history_list(req):
    S, u = STORE, req.user
    sids = sorted(u["history"], key=lambda sid: -u["history"][sid]["updated"])
    page, paging = paginate(sids, req)
    return {"list": [S.list_card(u, S.series[sid]) for sid in page], "paging": paging}

@route("POST", "history/delHistory")
def del_history(req):
    sids = req.ids("series_id")
    for sid in sids:
        if sid not in STORE.series:
            raise ApiError(NOT_FOUND, f"series {sid} not found")
    for sid in sids:
        req.user["history"].pop(sid, None)
    return {}

def label_seconds(label):
    m = re.fullmatch(r"(\d+)\s*([smh]?)", label.strip().lower())
    return int(m.group(1)) * {"": 1, "s": 1, "m": 60, "h": 3600}[m.group(2)] if m else 0

@route("POST", "reportPlayDuration")
def report_play_duration(req):
    S, u = STORE, req.user
    e = S.get_ep(req, "section_id")
    secs = u["watch_secs"].setdefault(today(), {})
    secs[e["id"]] = max(secs.get(e["id"], 0), label_seconds(req.arg("duration")))
    S.record("reportPlayDuration", req)
    return {}


# --- Endpoints: unlocking --------------------------------------------------------------------------

def ad_unlock(u, s, e):
    if not s.get("can_ad_unlock"):
        raise ApiError(FORBIDDEN, "this series cannot be unlocked with ads")
    if u["ad_unlocks"][today()] >= STORE.d.get("max_ad_unlocks_per_day", 5):
        raise ApiError(AD_LIMIT, "no ad unlocks left today")
    u["ad_unlocks"][today()] += 1
    u["unlocked"].add(e["id"])

@route("POST", "series/unlockVideo")
def unlock_video(req):
    S, u = STORE, req.user
    e = S.get_ep(req, "id", "section_id")
    s = S.series[e["series_id"]]
    if S.playable(u, e):
        raise ApiError(ALREADY_UNLOCKED, "episode already unlocked")
    by_ad = req.arg("unlock_type").upper() in ("1", "AD", "ADS", "UNLOCK_ADS")
    coin = bonus = 0
    if by_ad:
        ad_unlock(u, s, e)
    else:
        coin, bonus = S.spend(u, e["price"], s, e)
        u["unlocked"].add(e["id"])
    return {"series_id": s["id"], "section_id": e["id"], "series_no": e["no"], "unlock_type": 1 if by_ad else 2,
            "coin": coin, "bonus": bonus, "balance_coin": u["coin"], "balance_bonus": S.bonus(u)}

@route("GET", "series/adUnlockIsSuccess")
def ad_unlock_is_success(req):
    S, u = STORE, req.user
    e = S.get_ep(req, "section_id", "id")
    s = S.series[e["series_id"]]
    if req.num("series_id") and req.num("series_id") != s["id"]:
        raise ApiError(NOT_FOUND, f"episode {e['id']} is not in series {req.num('series_id')}")
    if not S.playable(u, e):
        ad_unlock(u, s, e)
    return {}


# --- Endpoints: check-in and tasks -----------------------------------------------------------------

@route("GET", "userV2/getSignList")
def sign_list(req):
    S, rewards = STORE, STORE.d["sign_rewards"]
    pos, signed = S.sign_pos(req.user)
    day0 = datetime.date.today() - datetime.timedelta(days=pos)
    items = [{"date": (day0 + datetime.timedelta(days=i)).strftime("%m-%d"), "day": i + 1,
              "is_sign": int(i < pos or (i == pos and signed)), "prize": str(r), "signingDayPosition": i + 1,
              "isSpecial": i == len(rewards) - 1} for i, r in enumerate(rewards)]
    return {"list": items, "today_is_sign": int(signed), "days": pos + int(signed), "task_id": S.d["sign_task_id"],
            "checkin_popup_type": S.d["init_config"].get("new_checkin_popup_type", 1),
            "first_sign_reward": str(rewards[0]), "first_sign_reward_rate": ""}

@route("GET", "userV2/sign")
def sign(req):
    S, u = STORE, req.user
    pos, signed = S.sign_pos(u)
    if signed:
        raise ApiError(ALREADY_SIGNED, "already checked in today")
    prize = S.d["sign_rewards"][pos]
    g = S.grant(u, prize, 2, f"Check-in day {pos + 1}")
    u["signs"].add(today())
    return {"prize_coin": prize, "bonus_expired_at": g["expires"]}

@route("GET", "getTaskList")
def task_list(req):
    S, u = STORE, req.user
    groups = {"daily_task": [], "single_task": [], "watch_task": [], "sign_ad_task": []}
    for t in S.tasks.values():
        groups[t["group"]].append(S.task_view(u, t))
    exts = {}  # the progress of the ad tasks whose rows read it from the list
    for at, key in ((8, "ad_task_ext"), (26, "ad_net_bits_task_ext"), (27, "ad_hunt_mo_bi_task_ext"),
                    (29, "ad_adsense_task_ext")):
        ad = next((t for t in S.tasks.values() if t["activity_type"] == at), None)
        exts[key] = {"ad_task_num": ad["need"], "ad_finish_num": min(S.task_progress(u, ad), ad["need"]),
                     "first_ad_reward_rate": ""} if ad else None
    signs = [t for t in S.tasks.values() if t["group"] == "sign_ad_task"]
    return groups | exts | {"is_sign_notice": 1, "starmobi_task_group": "", "sign_ad_task_ext": {
        "ad_task_num": len(signs), "ad_finish_num": sum(S.task_status(u, t) == 2 for t in signs),
        "first_ad_reward_rate": ""}}

@route("GET", "task/searchTask")
def search_task(req):
    S, u, st = STORE, req.user, STORE.d["search_task"]
    if req.num("activity_type", st["activity_type"]) != st["activity_type"]:
        raise ApiError(NOT_FOUND, f"no task of activity_type {req.arg('activity_type')}")
    subs = [{"task_id": t["task_id"], "activity_type": t["activity_type"], "coin": t["coin"],
             "status": S.task_status(u, t), "watch_time": t["watch_time"]} for t in S.sub_tasks.values()]
    return {"task_id": st["task_id"], "title": st["title"], "description": st["description"],
            "coin": sum(t["coin"] for t in subs), "status": 2 if all(t["status"] == 2 for t in subs) else 0,
            "bonus_expired_at": now() + S.d.get("bonus_days", 7) * 86400, "play_popup_status": 1,
            "foryou_popup_status": 1, "sub_task_list": subs}

@route("POST", "startTask")
def start_task(req):
    S = STORE
    t = S.find_task(req)
    S.task_state(req.user, t)["started"] = now()
    return {}

PER_VIEW = (8, 26, 27, 32)  # ad tasks whose every view is paid on its own claim, the last one closing the task

@route("POST", "completeTask")
def complete_task(req):
    S, u = STORE, req.user
    t = S.find_task(req)
    st = S.task_state(u, t)
    if S.task_status(u, t) == 2:
        raise ApiError(TASK_CLAIMED, "reward already received")
    if t["task_id"] in S.sub_tasks:
        st["done"] = True
    elif not t.get("progress") and t["activity_type"] not in PER_VIEW:
        st["progress"] = min(st["progress"] + 1, t["need"])
    need = t.get("need", 1)
    done = 1 if t["task_id"] in S.sub_tasks else min(S.task_progress(u, t), need)
    return {"coin": t["coin"], "progress": f"{done}/{need}", "status": S.task_status(u, t)}

@route("POST", "taskV2/completeTask")
def complete_task_v2(req):
    S, u = STORE, req.user
    todo = [t for t in S.sub_tasks.values() if S.task_status(u, t) != 2]
    if not todo:
        raise ApiError(TASK_CLAIMED, "all watch rewards received today")
    t = todo[0]
    S.task_state(u, t)["done"] = True
    S.claim(u, t)
    return {"bonus": t["coin"], "status": 1, "sub_status": int(len(todo) == 1)}

@route("POST", "receiveTaskReward")
def receive_task_reward(req):
    S = STORE
    t = S.find_task(req)
    if t["activity_type"] in PER_VIEW and S.task_status(req.user, t) == 0:  # each watched ad is paid at once
        st = S.task_state(req.user, t)
        st["progress"] += 1
        if st["progress"] < t["need"]:
            return {"coin": t["coin"], "bonus_expired_at": S.grant(req.user, t["coin"], 3, f"Task: {t['title']}")["expires"]}
    g = S.claim(req.user, t)
    return {"coin": t["coin"], "bonus_expired_at": g["expires"]}

@route("GET", "task/getTaskTotalCoins")
def task_total_coins(req):
    S, u = STORE, req.user
    total = sum(t["coin"] for t in list(S.tasks.values()) + list(S.sub_tasks.values()) if S.task_status(u, t) != 2)
    pos, signed = S.sign_pos(u)
    return {"total_coins": total + (0 if signed else S.d["sign_rewards"][pos])}


# --- Endpoints: products, orders, payments, wallet history -----------------------------------------

@route("GET", "getRechargeListV5")
def recharge_list(req):
    S, d = STORE, STORE.d
    try:  # ext: {"series_id": N, "section_id": N} of the episode the list is for, if any
        s = S.series.get(json.loads(req.arg("ext") or "{}").get("series_id"), {})
    except (ValueError, AttributeError):
        raise ApiError(BAD_PARAM, "ext is not a JSON object") from None
    coins = [S.charge_item(p) for p in d["recharge_products"]]
    vips = [S.charge_item(p) for p in d["vip_products"]]
    return {"retain_way": s.get("retain_way", 0), "vipList": vips, "subscribeVipList": vips, "normalLevelList": coins,
            "bannerLevelList": [c for c, p in zip(coins, d["recharge_products"]) if p.get("banner")],
            "isVipRequest": False}

@route("GET", "subscribeVip/getVipList")
def vip_list(req):
    r = STORE.d["recharge_retention"]
    if req.arg("recharge_location") == "recharge_retention":  # the offer to a user leaving without VIP
        return [STORE.charge_item(STORE.products[r["recharge_id"]]) | {"retention_countdown": r["retention_countdown"]}]
    return [STORE.charge_item(p) for p in STORE.d["vip_products"]]

@route("GET", "getRestoreRechargeListV5", auth=False)
def restore_recharge_list(req):
    return [{"recharge_id": p["recharge_id"], "store_product_id": p["store_product_id"],
             "base_plan_id": p.get("base_plan_id", ""), "offer_id": "", "product_type": 2 if p.get("vip") else 1,
             "package_type": p.get("package_type", 0)} for p in STORE.products.values()]

@route("POST", "pay/getThirdPartyPayment")
def third_party_payment(req):
    return [{"payment": p["payment"], "payment_name": p["payment_name"], "platform": p["platform"],
             "payment_icon": STORE.base + f"static/icon/pay{p['payment']}.png",
             "bonus_percentage": p["bonus_percentage"]} for p in STORE.d["payments"]]

@route("POST", "createOrder")
def create_order(req):
    o = STORE.create_order(req, False)
    url = STORE.base + f"pay/h5?order_id={o['order_id']}" if o["payment"] != 1 else ""
    return {"order_id": o["order_id"], "payment_url": url}

@route("POST", "createOrderH5")
def create_order_h5(req):
    o = STORE.create_order(req, True)
    url = STORE.base + f"pay/h5?order_id={o['order_id']}" if o["payment"] != 1 else ""
    return {"order_id": o["order_id"], "payment_url": url}

@route("POST", "googlePay")
def google_pay(req):
    S, u = STORE, req.user
    token, pid = req.need("purchase_token"), req.need("product_id")
    if token in S.purchases:
        o = S.orders[S.purchases[token]]
        if o["uid"] != u["uid"]:
            raise ApiError(PURCHASE_USED, "purchase already used by another account")
        return S.verify_result(o)
    if req.arg("order_id").isdigit():
        o = S.get_order(req)
    else:  # a restore, or the store's order id for a purchase the app holds no order of: make one for the product
        p = next((p for p in S.products.values() if p["store_product_id"] == pid), None)
        if not p:
            raise ApiError(NOT_FOUND, f"product {pid} not found")
        o = S.new_order(u, p, S.payments[1], req)
    if S.products[o["recharge_id"]]["store_product_id"] != pid:
        raise ApiError(PRODUCT_MISMATCH, f"order {o['order_id']} is not for product {pid}")
    if o["status"] != "paid":
        S.credit(o, req.arg("trade_no"))
    S.purchases[token] = o["order_id"]
    o.update(purchase_token=token, currency=req.arg("currency"), money_local=req.arg("money_local"))
    return S.verify_result(o)

@route("GET", "pay/getPaymentResult")
def payment_result(req):
    o = STORE.get_order(req)
    if o["status"] != "paid":
        raise ApiError(ORDER_UNPAID, "payment not completed yet")
    return STORE.verify_result(o)

@route("POST", "paymentRecord")
def payment_record(req):
    if req.arg("transaction_id"):  # the app's other form: transaction_id is our order, order_id the store's
        req.params = dict(req.params, order_id=req.arg("transaction_id"), trade_no=req.arg("order_id"))
    o = STORE.get_order(req)
    o["records"].append({k: req.arg(k) for k in ("trade_no", "money_local", "currency", "purchase_token")})
    STORE.record("paymentRecord", req)
    return {}

@route("GET", "popularise/purchaseConversion")
def purchase_conversion(req):
    return {"status": int(STORE.get_order(req)["status"] == "paid")}

@route("POST", "isGoogleAccessible", auth=False)
def is_google_accessible(req):
    STORE.record("isGoogleAccessible", req)
    return {"is_google_accessible": 1}

def wallet_list(field):
    def fn(req):
        items, paging = paginate(req.user[field][::-1], req)
        return {"list": items, "paging": paging}
    return fn


route("GET", "user/getSpendingList")(wallet_list("spend"))
route("GET", "user/getTopUpList")(wallet_list("topup"))

@route("GET", "user/getBonusHistory")
def bonus_history(req):
    t = now()
    rows = [{"flow_type": g["flow_type"], "is_expired": int(g["expires"] <= t), "bonus": f"+{g['amount']}",
             "used_bonus": str(g["used"]), "created_at": g["created"], "expired_at": g["expires"],
             "flow_type_name": g["name"]} for g in req.user["grants"][::-1]]
    items, paging = paginate(rows, req)
    return {"list": items, "paging": paging}


# --- Endpoints: comments ---------------------------------------------------------------------------

@route("GET", "seriesComment/parentCommentList")
def parent_comment_list(req):
    S, u = STORE, req.user
    s = S.get_series(req)
    cut = req.num("cut_time") or now()
    top, excl = req.num("top_comment_id"), req.num("exclude_comment_id")
    tops = [c for c in S.comments.values() if c["series_id"] == s["id"] and c["parent"] == 0 and not c["deleted"]]
    actors = [c for c in tops if c.get("community")]  # shown before the list, on its first page
    rows = sorted((c for c in tops if c not in actors and c["time"] <= cut and c["id"] not in (top, excl)),
                  key=lambda c: (-c["time"], -c["id"]))
    if top in S.comments and not S.comments[top]["deleted"] and S.comments[top]["series_id"] == s["id"]:
        rows.insert(0, S.comments[top])
    page, paging = paginate(rows, req)
    n = S.comment_count(s)
    watched = sum(1 for d in u["watched"].values() for sec in d if S.eps[sec]["series_id"] == s["id"])
    return {"paging": paging, "list": [S.comment_item(u, c, True) for c in page],
            "actor_comment": [S.comment_item(u, c, True) for c in actors] if paging["page_no"] == 1 else [],
            "total_comment_num": n, "cut_time": cut, "watched_video_nums": watched, "open_comment": 1}

@route("GET", "seriesComment/subCommentList")
def sub_comment_list(req):
    S, u = STORE, req.user
    parent = S.get_comment(req, "parent_comment_id")
    last, excl = req.num("last_comment_id"), req.num("exclude_comment_id")
    rows = [r for r in S.replies(parent) if r["id"] != excl]
    if last:  # the page after the last reply the app has
        after = (S.comments[last]["time"], last) if last in S.comments else (now() + 1, 0)
        rows = [r for r in rows if (r["time"], r["id"]) > after]
    page = rows[:10]
    return {"paging": {"page_no": 1, "page_size": 10, "total": len(rows)},
            "list": [S.comment_item(u, r) for r in page], "total_comment_num": len(S.replies(parent))}

@route("POST", "seriesComment/writeComment")
def write_comment(req):
    S, u = STORE, req.user
    s = S.get_series(req)
    text = req.arg("comment_content")
    if not text:
        raise ApiError(BAD_PARAM, "comment is empty")
    if len(text) > 500:
        raise ApiError(BAD_PARAM, "comment is longer than 500 characters")
    parent, to = None, None
    if req.num("parent_comment_id"):
        parent = S.get_comment(req, "parent_comment_id")
        if parent["series_id"] != s["id"] or parent["parent"] != 0:
            raise ApiError(NOT_FOUND, "comment not found")
        sub = S.comments.get(req.num("sub_comment_id"))
        to = sub if sub and not sub["deleted"] and sub["parent"] == parent["id"] else parent
    c = S.add_comment(s["id"], req.num("series_no", 1), parent["id"] if parent else 0, u, text, reply_to=to)
    return {"detail": S.comment_item(u, c), "total_comment_num": S.comment_count(s)}

@route("POST", "seriesComment/likeComment")
def like_comment(req):
    c = STORE.get_comment(req)
    (c["liked"].add if req.num("is_like", 1) == 1 else c["liked"].discard)(req.user["uid"])
    return {}

@route("POST", "seriesComment/deleteComment")
def delete_comment(req):
    c = STORE.get_comment(req)
    if c["uid"] != req.user["uid"]:
        raise ApiError(FORBIDDEN, "you can only delete your own comments")
    c["deleted"] = True
    return {}


# --- Endpoints: feedback ---------------------------------------------------------------------------

@route("GET", "getFeedbackTypeList", auth=False)
def feedback_types(req):
    types = STORE.d["feedback_types"]
    local = req.arg("local", "user_center")
    if local not in types:
        raise ApiError(BAD_PARAM, f"unknown local {local}")
    return types[local]

@route("POST", "submitFeedback")
def submit_feedback(req):
    """Form fields (submitFeedback) or query fields plus multipart file[] parts (submitFeedbackWithFiles)."""
    S, u = STORE, req.user
    content = req.arg("content")
    if not content:
        raise ApiError(BAD_PARAM, "feedback content is empty")
    ftype = req.need_num("feedback_type")
    if ftype not in {t["feedback_type"] for ts in S.d["feedback_types"].values() for t in ts}:
        raise ApiError(BAD_PARAM, f"unknown feedback_type {ftype}")
    fid, images = S.next("feedback"), []
    for i, (_, filename, ctype, data) in enumerate(req.files):
        ext = os.path.splitext(filename)[1].lower()[:5] or ".jpg"
        name = f"{fid}_{i}{ext}"
        if not ctype.startswith("image/"):
            ctype = mimetypes.guess_type(filename)[0] or "application/octet-stream"
        S.uploads[name] = (ctype, data)
        images.append(S.base + f"static/feedback/{name}")
    S.feedback.append({"id": fid, "uid": u["uid"], "type": ftype, "content": content, "images": images,
                       "contact": req.arg("contact_info"), "from": req.arg("feedback_from"), "created": now(),
                       "reply": S.d["feedback_reply"], "reply_time": now() + S.d.get("feedback_reply_delay", 30)})
    return {}

@route("GET", "getFeedbackList")
def feedback_list(req):
    t = now()
    rows = [{"id": f["id"], "content": f["content"], "created_at": f["created"], "image_list": f["images"],
             "reply_content": f["reply"] if f["reply_time"] <= t else "",
             "reply_time": f["reply_time"] if f["reply_time"] <= t else 0}
            for f in STORE.feedback[::-1] if f["uid"] == req.user["uid"]]
    items, paging = paginate(rows, req)
    return {"list": items, "paging": paging}

@route("GET", "replyStatus")
def reply_status(req):
    u, t = req.user, now()
    unread = any(f["uid"] == u["uid"] and u["feedback_read"] < f["reply_time"] <= t for f in STORE.feedback)
    if req.num("is_read") == 1:
        u["feedback_read"] = t
    return {"status": int(unread)}


# --- Endpoints: reports (stored and counted) -------------------------------------------------------

def report(kind, user_field=None):
    def fn(req):
        if user_field and req.user and req.arg(user_field):
            req.user[user_field] = req.arg(user_field)
        STORE.record(kind, req)
        return {}
    return fn


for _path, _field in [("reportAppStart", None), ("reportAppsFlyer", "appsflyer_id"), ("eventTrack", None),
                      ("reportAppLog", None), ("ad/dataCensus", None), ("popularise/report", None),
                      ("push/reportDeviceToken", "device_token")]:
    route("POST", _path, auth=False)(report(_path, _field))

@route("POST", "reportDataV3", auth=False)
def report_data_v3(req):
    raw = req.need("report_data")
    try:
        items = json.loads(raw)
    except ValueError:
        raise ApiError(BAD_PARAM, "report_data is not JSON") from None
    STORE.record("reportDataV3", req)
    STORE.events["reportDataV3.items"] += len(items) if isinstance(items, list) else 1
    return {}


# --- Static files and HTML pages -------------------------------------------------------------------

_png_cache = {}

def png(name, w=180, h=240):
    """A small vertical-gradient PNG whose colour depends on the name."""
    if name not in _png_cache:
        seed = zlib.crc32(name.encode())
        r, g, b = 60 + seed % 160, 60 + (seed >> 8) % 160, 60 + (seed >> 16) % 160
        rows = b"".join(b"\x00" + bytes((int(r * k), int(g * k), int(b * k))) * w
                        for k in (1 - 0.5 * y / h for y in range(h)))

        def chunk(tag, data):
            return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data))
        _png_cache[name] = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
                            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))
    return _png_cache[name]


def box(kind, *parts, full=None):
    """An ISO BMFF box; full=(version, flags) makes it a full box."""
    body = (struct.pack(">I", full[0] << 24 | full[1]) if full else b"") + b"".join(parts)
    return struct.pack(">I", 8 + len(body)) + kind + body

def h264_nal(nal_type, fields):
    """An H.264 parameter set NAL unit from (bits, value) fields; bits 0 is an ue(v) exp-Golomb value."""
    bits = "".join(format(v, f"0{n}b") if n else "0" * (len(format(v + 1, "b")) - 1) + format(v + 1, "b")
                   for n, v in fields) + "1"
    raw = int(bits.ljust(-(-len(bits) // 8) * 8, "0"), 2).to_bytes(-(-len(bits) // 8), "big")
    return bytes([0x60 | nal_type]) + re.sub(rb"\x00\x00(?=[\x00-\x03])", b"\x00\x00\x03", raw)

def mp4(w, h, secs):
    """An MP4 header (ftyp + moov, no samples) of one H.264 video track of w x h that lasts secs:
    the size sits in the track header (tkhd) and in the sample entry with its parameter sets."""
    mw, mh = -(-w // 16), -(-h // 16)
    crop = [(1, 1), (0, 0), (0, (mw * 16 - w) // 2), (0, 0), (0, (mh * 16 - h) // 2)] if (w % 16 or h % 16) else [(1, 0)]
    sps = h264_nal(7, [(8, 66), (8, 0xC0), (8, 30), (0, 0), (0, 0), (0, 2), (0, 1), (1, 0), (0, mw - 1), (0, mh - 1),
                       (1, 1), (1, 1)] + crop + [(1, 0)])
    pps = h264_nal(8, [(0, 0), (0, 0), (1, 0), (1, 0), (0, 0), (0, 0), (0, 0), (1, 0), (2, 0), (0, 0), (0, 0), (0, 0),
                       (1, 1), (1, 0), (1, 0)])
    avcc = box(b"avcC", bytes([1, 66, 0xC0, 30, 0xFF, 0xE1]), struct.pack(">H", len(sps)), sps,
               b"\x01", struct.pack(">H", len(pps)), pps)
    avc1 = box(b"avc1", bytes(6), struct.pack(">H", 1), bytes(16), struct.pack(">HHIIIH", w, h, 0x480000, 0x480000, 0, 1),
               bytes(32), struct.pack(">Hh", 24, -1), avcc)
    matrix = struct.pack(">9I", 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
    ms = secs * 1000
    stbl = box(b"stbl", box(b"stsd", struct.pack(">I", 1), avc1, full=(0, 0)),
               *(box(k, bytes(4), full=(0, 0)) for k in (b"stts", b"stsc")),
               box(b"stsz", bytes(8), full=(0, 0)), box(b"stco", bytes(4), full=(0, 0)))
    minf = box(b"minf", box(b"vmhd", bytes(8), full=(0, 1)),
               box(b"dinf", box(b"dref", struct.pack(">I", 1), box(b"url ", full=(0, 1)), full=(0, 0))), stbl)
    mdia = box(b"mdia", box(b"mdhd", struct.pack(">IIIIHH", 0, 0, 1000, ms, 0x55C4, 0), full=(0, 0)),
               box(b"hdlr", bytes(4), b"vide", bytes(12), b"VideoHandler\x00", full=(0, 0)), minf)
    tkhd = box(b"tkhd", struct.pack(">IIIII", 0, 0, 1, 0, ms), bytes(16), matrix,
               struct.pack(">II", w << 16, h << 16), full=(0, 3))
    mvhd = box(b"mvhd", struct.pack(">IIIIIH", 0, 0, 1000, ms, 0x10000, 0x100), bytes(10), matrix, bytes(24),
               struct.pack(">I", 2), full=(0, 0))
    return (box(b"ftyp", b"isom", struct.pack(">I", 0x200), b"isomiso2avc1mp41")
            + box(b"moov", mvhd, box(b"trak", tkhd, mdia)))

def static_file(path):
    """Returns (content type, bytes) for /static/..., or None."""
    parts = path.split("/")[2:]
    if len(parts) != 2:
        return None
    kind, name = parts
    stem, ext = os.path.splitext(name)
    if kind == "video" and ext == ".mp4":
        eid, _, quality = stem.partition("_")
        e = STORE.eps.get(int(eid)) if eid.isdigit() and quality in QUALITIES else None
        s = e and STORE.series[e["series_id"]]
        return ("video/mp4", mp4(s["video_width"], s["video_height"], e["duration"])) if e else None
    if kind == "subtitle" and ext == ".vtt":
        return "text/vtt", f"WEBVTT\n\n00:00.000 --> 00:05.000\n[{stem}]\n".encode()
    if kind == "feedback":
        return STORE.uploads.get(name)
    if kind == "h5" and ext == ".html":
        return "text/html; charset=utf-8", b"<!doctype html><title>Mini ad</title><h1>Mini ad</h1><p>Stub H5 page.</p>"
    if ext in (".jpg", ".jpeg", ".png", ".webp"):
        return "image/png", png(f"{kind}/{stem}")
    return None

def html(title, text):
    title, text = escape(title), escape(text)
    return (f"<!doctype html><meta name=viewport content='width=device-width'><title>{title}</title>"
            f"<h2>{title}</h2><p>{text}</p>").encode()

def pay_h5_page(query):
    """The H5 payment page createOrderH5 points to: a stand-in for the payment provider, which
    takes no payment, so the order stays unpaid."""
    o = STORE.orders.get(int(query["order_id"])) if query.get("order_id", "").isdigit() else None
    if not o:
        return 404, html("Payment", "Unknown order.")
    return 200, html("Payment unavailable", f"Order {o['order_id']} can't be paid here. You can return to the app.")


# --- HTTP ------------------------------------------------------------------------------------------

def parse_multipart(body, ctype):
    msg = BytesParser(policy=email.policy.HTTP).parsebytes(
        b"Content-Type: " + ctype.encode("latin-1") + b"\r\n\r\n" + body)
    fields, files = {}, []
    for part in msg.iter_parts() if msg.is_multipart() else []:
        name = part.get_param("name", header="content-disposition") or ""
        data = part.get_payload(decode=True) or b""
        if part.get_filename():
            files.append((name, part.get_filename(), part.get_content_type(), data))
        else:
            fields[name] = data.decode("utf-8", "replace")
    return fields, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "BackendStub/1.0"
    timeout = 120
    note = ""

    def do_GET(self):  # also HEAD (send() then leaves the body out)
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    do_HEAD = do_GET

    def log_request(self, code="-", size="-"):
        self.log_message('"%s" %s %s%s', self.requestline, code, size, self.note)

    def log_message(self, fmt, *args):
        sys.stderr.write("%s [%s] %s\n" % (self.client_address[0], self.log_date_time_string(), fmt % args))

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            out = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n > 0 else b""

    def send(self, status, body, ctype="application/json; charset=utf-8", headers=()):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def send_json(self, status, obj):
        self.send(status, json.dumps(obj, ensure_ascii=False, separators=(",", ":")).encode())

    def send_static(self, ctype, data):
        m = re.fullmatch(r"bytes=(\d*)-(\d*)", self.headers.get("Range", "").strip())
        if m and (m.group(1) or m.group(2)):
            a = int(m.group(1)) if m.group(1) else max(0, len(data) - int(m.group(2)))
            b = min(int(m.group(2)), len(data) - 1) if m.group(1) and m.group(2) else len(data) - 1
            if a >= len(data) or a > b:
                return self.send(416, b"", ctype, [("Content-Range", f"bytes */{len(data)}")])
            return self.send(206, data[a:b + 1], ctype, [("Content-Range", f"bytes {a}-{b}/{len(data)}"),
                                                         ("Accept-Ranges", "bytes")])
        self.send(200, data, ctype, [("Accept-Ranges", "bytes"), ("Cache-Control", "max-age=3600")])

    def dispatch(self, method):
        self.note = ""
        url = urlsplit(self.path)
        path = re.sub(r"/{2,}", "/", url.path)
        body = self.read_body()
        host = self.headers.get("Host", "").split(":")[0]
        if host == "cdn.example":
            file = os.path.join(HERE, "cdn", *[p for p in path.split("/") if p not in ("", ".", "..")])
            if not os.path.isfile(file):
                return self.send(404, html("Not found", path), "text/html")
            with open(file, "rb") as f:
                return self.send_static(mimetypes.guess_type(file)[0] or "application/octet-stream", f.read())
        if host == "log-report.example":
            if (method, path) != ("POST", "/api/logs/report"):
                return self.send_json(404, {"code": 404, "msg": f"unknown path {path}"})
            try:
                reports = json.loads(json.loads(body)["report_data"])
            except (ValueError, KeyError, TypeError):
                return self.send_json(400, {"code": BAD_PARAM, "msg": "report_data must hold a JSON list"})
            with STORE.lock:
                STORE.error_reports.extend(reports)
            return self.send_json(200, {"code": 0, "msg": "", "data": {"received": len(reports)}})
        query = dict(parse_qsl(url.query, keep_blank_values=True))
        if path.startswith("/static/"):
            with STORE.lock:
                found = static_file(path)
            return self.send_static(*found) if found else self.send(404, html("Not found", path), "text/html")
        if path == "/pay/h5":
            with STORE.lock:
                status, page = pay_h5_page(query)
            return self.send(status, page, "text/html; charset=utf-8")
        if path.startswith("/share/"):
            s = STORE.series.get(int(path[7:])) if path[7:].isdigit() else None
            return self.send(200 if s else 404, html(s["name"], s["description"]) if s else html("Not found", path),
                             "text/html; charset=utf-8")
        if path == "/_stub/stats":
            return self.send_json(200, stats())
        key = path.strip("/")
        if key not in ROUTES:
            return self.send_json(404, {"code": 404, "is_encrypt": 0, "msg": f"unknown path /{key}", "data": None})
        want, auth, fn = ROUTES[key]
        if method != want:
            return self.send_json(405, {"code": 405, "is_encrypt": 0, "msg": f"/{key} needs {want}", "data": None})
        params, files = dict(query), []
        ctype = self.headers.get("Content-Type", "")
        if "application/x-www-form-urlencoded" in ctype:
            params.update(parse_qsl(body.decode("utf-8", "replace"), keep_blank_values=True))
        elif ctype.startswith("multipart/"):
            fields, files = parse_multipart(body, ctype)
            params.update(fields)
        req = Req(method, key, params, self.headers, files)
        with STORE.lock:
            try:
                if STORE.d.get("maintenance"):
                    raise ApiError(MAINTENANCE, "server under maintenance")
                sent = self.headers.get("timestamp", "")
                if sent.isdigit() and now() - int(sent) > REQUEST_TTL:
                    raise ApiError(REQUEST_TIMEOUT, "timeout")
                req.user = STORE.auth(req, auth)
                resp = {"code": 0, "is_encrypt": 0, "msg": "", "data": fn(req)}
            except ApiError as e:
                resp = {"code": e.code, "is_encrypt": 0, "msg": e.msg, "data": None}
            except Exception:
                traceback.print_exc()
                resp = {"code": 500, "is_encrypt": 0, "msg": "internal error", "data": None}
            resp |= {"request_id": secrets.token_hex(8), "response_time": str(now())}
            self.note = f" uid={req.user['uid'] if req.user else '-'} code={resp['code']}"
            out = json.dumps(resp, ensure_ascii=False, separators=(",", ":")).encode()
        self.send(200, out)

def stats():
    with STORE.lock:
        return {"users": len(STORE.users), "tokens": len(STORE.tokens), "orders": len(STORE.orders),
                "paid_orders": sum(o["status"] == "paid" for o in STORE.orders.values()),
                "comments": len(STORE.comments), "feedback": len(STORE.feedback), "events": dict(STORE.events),
                "recent_events": list(STORE.event_log)[-20:], "error_reports": STORE.error_reports}


class Server(ThreadingHTTPServer):
    daemon_threads = True
    allow_reuse_address = True
    ssl_context = None

    def finish_request(self, request, client_address):
        if not self.ssl_context:
            return super().finish_request(request, client_address)
        request.settimeout(30)
        try:  # the TLS handshake runs in the request's own thread
            conn = self.ssl_context.wrap_socket(request, server_side=True)
        except (ssl.SSLError, OSError) as e:
            sys.stderr.write(f"{client_address[0]} TLS handshake failed: {e}\n")
            return
        try:
            super().finish_request(conn, client_address)
        finally:
            conn.close()


def main():
    global STORE
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--port", type=int, default=443)
    ap.add_argument("--data", default=os.path.join(HERE, "data.json"))
    ap.add_argument("--cert", help="PEM certificate (with --key); HTTPS")
    ap.add_argument("--key", help="PEM private key")
    ap.add_argument("--plain", action="store_true", help="serve plain HTTP instead of HTTPS")
    args = ap.parse_args()
    with open(args.data, encoding="utf-8") as f:
        STORE = Store(json.load(f))
    server = Server((args.host, args.port), Handler)
    if not args.plain:
        if not (args.cert and args.key):
            ap.error("--cert and --key are needed for HTTPS (or use --plain)")
        server.ssl_context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        server.ssl_context.load_cert_chain(args.cert, args.key)
    sys.stderr.write(f"backend stub: {len(ROUTES)} endpoints, {'http' if args.plain else 'https'}://"
                     f"{args.host}:{args.port}/ data={args.data} pid={os.getpid()}\n")
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
